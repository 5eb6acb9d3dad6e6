/*
 * Builds a row from an inflated layout with left and right labels and left, middle and right
 * icons, each hidden when its value is unset. The three-argument constructor inflates the
 * children, reads the CustomTextView XML attributes into fields and calls setAttrs to push them
 * onto the children. setIv_right reruns setAttrs, so every field is reapplied, while setTv_right
 * updates only the right label.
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
public class CustomOpenView extends RelativeLayout {
	private String tv_left;
	private String tv_right;
	/**
	 * Drawable resource ids for the icons; -1 means none and hides that image.
	 */
	private int iv_left;
	private int iv_right;
	private int iv_middle;
	private int color;
	private int size;
	private TextView tv_customtv_left;
	private TextView tv_customtv_right;
	private ImageView iv_customtv_left;
	private ImageView iv_customtv_right;
	private ImageView iv_customtv_middle;

	public int getIv_right() {
		return iv_right;
	}

	public void setIv_right(int iv_right) {
		this.iv_right = iv_right;
		// Reapplies all texts and icons, not just the right icon; e.g. setIv_right(-1) hides the
		// right image.
		setAttrs();

	}

	public String getTv_right() {
		return tv_right;
	}

	public void setTv_right(String tv_right) {
		this.tv_right = tv_right;
		if (TextUtils.isEmpty(tv_right)) {
			tv_customtv_right.setVisibility(View.GONE);
		} else {
			tv_customtv_right.setVisibility(View.VISIBLE);
			tv_customtv_right.setText(tv_right);
		}
	}

	public CustomOpenView(Context context) {
		this(context, null);
	}

	public CustomOpenView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public CustomOpenView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Exceptions from inflating or reading attributes are printed rather than thrown, so
		// construction continues.
		try {
			initView();
			initAttrs(context, attrs, defStyle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 初始化控件内容
	private void initView() {
		View view = View.inflate(getContext(), R.layout.layout_customtextview,
				null);
		addView(view);
		tv_customtv_left = view.findViewById(R.id.tv_customtv_left);
		tv_customtv_right = view
				.findViewById(R.id.tv_customtv_right);
		iv_customtv_left = view
				.findViewById(R.id.iv_customtv_left);
		iv_customtv_right = view
				.findViewById(R.id.iv_customtv_right);
		iv_customtv_middle = view
				.findViewById(R.id.iv_customtv_middle);

	}

	// 给自定义属性进行初始化
	private void initAttrs(Context context, AttributeSet attrs, int defStyle) {
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.CustomTextView);
		tv_left = ta.getString(R.styleable.CustomTextView_tv_left);
		tv_right = ta.getString(R.styleable.CustomTextView_tv_right);
		// getResourceId returns the -1 default when the attribute is absent, and setAttrs treats
		// that as no icon.
		iv_left = ta.getResourceId(R.styleable.CustomTextView_iv_left, -1);
		iv_right = ta.getResourceId(R.styleable.CustomTextView_iv_right, -1);
		iv_middle = ta.getResourceId(R.styleable.CustomTextView_iv_middle, -1);
		color = ta.getColor(R.styleable.CustomTextView_iv_middlecolor,
				0xFF0000);
		size = ta.getInteger(R.styleable.CustomTextView_iv_middlesize, 20);
		setAttrs();
		ta.recycle();
	}

	/**
	 * 控制view上各个控件的显示
	 */
	private void setAttrs() {
		// The left label is only ever hidden here, never made visible again, while the right label
		// and the icons are set VISIBLE when they have a value.
		if (TextUtils.isEmpty(tv_left)) {
			tv_customtv_left.setVisibility(View.GONE);
		} else {
			tv_customtv_left.setText(tv_left);
		}
		if (TextUtils.isEmpty(tv_right)) {
			tv_customtv_right.setVisibility(View.GONE);
		} else {
			tv_customtv_right.setVisibility(View.VISIBLE);
			tv_customtv_right.setText(tv_right);
		}
		if (iv_left == -1) {
			iv_customtv_left.setVisibility(View.GONE);
		} else {
			iv_customtv_left.setVisibility(View.VISIBLE);
			iv_customtv_left.setImageResource(iv_left);
		}
		// Only -1 hides an icon; any other id, including 0, leaves it visible and passes the id to
		// setImageResource.
		if (iv_right == -1) {
			iv_customtv_right.setVisibility(View.GONE);
		} else {
			iv_customtv_right.setVisibility(View.VISIBLE);
			iv_customtv_right.setImageResource(iv_right);
		}
		if (iv_middle == -1) {
			iv_customtv_middle.setVisibility(View.GONE);
		} else {
			iv_customtv_middle.setVisibility(View.VISIBLE);
			iv_customtv_middle.setImageResource(iv_middle);
		}
	}
}
