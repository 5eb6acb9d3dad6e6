/*
 * Builds a list row from an inflated layout with a left label, an optional right label and a right
 * arrow icon. The constructors inflate the children first, then read the XML attributes into
 * fields that setAttrs applies; setTv_right later updates the right label on its own.
 */
package com.fennora.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennora.lib.R;

/**
 * 自定义item
 */
public class CustomItemView extends RelativeLayout {
	private String tv_left;
	private String tv_right;
	private boolean ivArror;
	private TextView tv_customtv_left;
	private TextView tv_customtv_right;
	private ImageView iv_go ;
	

 

	public String getTv_right() {
		return tv_right;
	}

	public void setTv_right(String tv_right) {
		this.tv_right = tv_right;
		// Empty or null text hides the label; any other text shows it again, even if construction
		// had hidden it.
		if (TextUtils.isEmpty(tv_right)) {
			tv_customtv_right.setVisibility(View.GONE);
		} else {
			tv_customtv_right.setVisibility(View.VISIBLE);
			tv_customtv_right.setText(tv_right);
		}
	}

	public CustomItemView(Context context) {
		this(context, null);
	}

	public CustomItemView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public CustomItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// initView must run first because setAttrs writes to the children it looks up; any
		// exception is printed, not thrown.
		try {
			initView();
			initAttrs(context, attrs, defStyle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 初始化控件内容
	private void initView() {
		View view = View.inflate(getContext(), R.layout.layout_customitemview,
				null);
		addView(view);
		tv_customtv_left = view.findViewById(R.id.tv_left);
		tv_customtv_right = view.findViewById(R.id.tv_right);
		iv_go = view.findViewById(R.id.iv_go);

	}

	// 给自定义属性进行初始化
	private void initAttrs(Context context, AttributeSet attrs, int defStyle) {
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.CustomItemView);
		tv_left = ta.getString(R.styleable.CustomItemView_tv_itemleft);
		tv_right = ta.getString(R.styleable.CustomItemView_tv_itemright);
		// A missing attribute defaults to true, so the arrow shows unless turned off in XML.
		ivArror = ta.getBoolean(R.styleable.CustomItemView_iv_itemright, true);
		setAttrs();
		ta.recycle();
	}

	/**
	 * 控制view上各个控件的显示
	 */
	private void setAttrs() {
		if (TextUtils.isEmpty(tv_left)) {
			tv_customtv_left.setVisibility(View.GONE);
		} else {
			tv_customtv_left.setText(tv_left);
		}
		if (TextUtils.isEmpty(tv_right)) {
			tv_customtv_right.setVisibility(View.GONE);
		} else {
			tv_customtv_right.setText(tv_right);
		}
	    // INVISIBLE rather than GONE keeps the arrow's space in the layout.
	    iv_go.setVisibility(ivArror?View.VISIBLE:View.INVISIBLE);

	}
}
