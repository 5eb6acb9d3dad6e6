/*
 * Builds a toolbar as a FrameLayout. The constructor reads title, icon and text attributes from
 * XML; init then inflates the cl_toolbar layout into this view, looks up the title view and four
 * ActionViews, applies the read values and routes every action click to one OnActionClickListener.
 * On each layout pass the left and right action containers are widened to match the wider of their
 * current children, and the title gets its maximum or minimum font size depending on whether its
 * text fits on one line. All popupMenu overloads end in one that shows a ToolbarMenu from an
 * anchor view.
 */
package com.elnoren.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import com.elnoren.R;
import com.elnoren.toolbar.ToolbarMenu;
import com.elnoren.util.DeviceUtil;
import com.elnoren.util.ResBlock;
import com.elnoren.util.SafeBlock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CToolbar extends FrameLayout {

    /**
     * Receives clicks from any of the four action views; v is the one that was pressed.
     */
    public interface OnActionClickListener {
        void onActionClick(View v);
    }

    private ViewFlipper mTitleLayoutParent;
    private LinearLayout mTitleLayout;
    private AppCompatTextView mTvTitle;
    private ViewFlipper mLeftActionLayoutParent;
    private LinearLayout mLeftActionLayout;
    private ActionView mLeftAction;
    private ActionView mLeftAction2;
    private ViewFlipper mRightActionLayoutParent;
    private LinearLayout mRightActionLayout;
    private ActionView mRightAction;
    private ActionView mRightAction2;
    private View mBottomLine;

    /**
     * Values read from XML in the constructor and applied to the views once in init. Later setters
     * such as setTitle change the views directly and leave these fields as they were.
     */
    private String mTitle;
    private Drawable mLeftActionDrawable;
    private Drawable mLeftAction2Drawable;
    private Drawable mRightActionDrawable;
    private Drawable mRightAction2Drawable;
    private String mLeftActionText;
    private String mLeftAction2Text;
    private String mRightActionText;
    private String mRightAction2Text;

    private OnActionClickListener mOnActionClickListener;

    /**
     * Scratch objects that onLayout reuses to measure the title on every layout pass instead of
     * allocating new ones.
     */
    private Rect mMeasureTitleBounds = new Rect();
    private Paint mMeasureTitlePaint = new Paint();

    public CToolbar(Context context) {
        this(context, null);
    }

    public CToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes must be read before init, which copies these fields into the inflated views. The
     * left icon falls back to the left-arrow mipmap when its attribute is absent, while the other
     * icons and all texts stay null, which leaves those ActionViews hidden unless they get text.
     */
    public CToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.cl_CToolbar);
        mTitle = typedArray.getString(R.styleable.cl_CToolbar_cl_title);
        mLeftActionDrawable = typedArray.getDrawable(R.styleable.cl_CToolbar_cl_left_action_icon);
        if (mLeftActionDrawable == null) {
            mLeftActionDrawable = getResources().getDrawable(R.mipmap.cl_ic_toolbar_arrow_left_24dp);
        }
        mLeftAction2Drawable = typedArray.getDrawable(R.styleable.cl_CToolbar_cl_left_action2_icon);
        mRightActionDrawable = typedArray.getDrawable(R.styleable.cl_CToolbar_cl_right_action_icon);
        mRightAction2Drawable = typedArray.getDrawable(R.styleable.cl_CToolbar_cl_right_action2_icon);
        mLeftActionText = typedArray.getString(R.styleable.cl_CToolbar_cl_left_action_text);
        mLeftAction2Text = typedArray.getString(R.styleable.cl_CToolbar_cl_left_action2_text);
        mRightActionText = typedArray.getString(R.styleable.cl_CToolbar_cl_right_action_text);
        mRightAction2Text = typedArray.getString(R.styleable.cl_CToolbar_cl_right_action2_text);
        typedArray.recycle();
        init();
    }

    public View getBottomLine() {
        return mBottomLine;
    }

    /**
     * Each getIcon method returns a fixed mipmap id that can be passed to
     * ActionView.setActionIcon(int). This one is the id the constructor falls back to for the left
     * icon.
     */
    public int getIconArrowLeft() {
        return R.mipmap.cl_ic_toolbar_arrow_left_24dp;
    }

    public int getIconDarkArrowLeft() {
        return R.mipmap.cl_ic_toolbar_arrow_left_white_24dp;
    }

    public int getIconDarkMore() {
        return R.mipmap.cl_ic_toolbar_more_white_24dp;
    }

    public int getIconDarkPlus() {
        return R.mipmap.cl_ic_toolbar_plus_white_24dp;
    }

    public int getIconMore() {
        return R.mipmap.cl_ic_toolbar_more_24dp;
    }

    public int getIconPlus() {
        return R.mipmap.cl_ic_toolbar_plus_24dp;
    }

    public ActionView getLeftAction() {
        return mLeftAction;
    }

    public ActionView getLeftAction2() {
        return mLeftAction2;
    }

    public LinearLayout getLeftActionLayout() {
        return mLeftActionLayout;
    }

    public ViewFlipper getLeftActionLayoutParent() {
        return mLeftActionLayoutParent;
    }

    public ActionView getRightAction() {
        return mRightAction;
    }

    public ActionView getRightAction2() {
        return mRightAction2;
    }

    public LinearLayout getRightActionLayout() {
        return mRightActionLayout;
    }

    public ViewFlipper getRightActionLayoutParent() {
        return mRightActionLayoutParent;
    }

    public LinearLayout getTitleLayout() {
        return mTitleLayout;
    }

    public ViewFlipper getTitleLayoutParent() {
        return mTitleLayoutParent;
    }

    public AppCompatTextView getTitleView() {
        return mTvTitle;
    }

    /**
     * Inflates cl_toolbar into this view and fills every view field. Because it runs from the
     * constructor, the getters return these views for any built toolbar. Each ActionView gets its
     * icon and then its text, and each setter recomputes visibility, so an action with neither
     * stays GONE.
     */
    protected void init() {
        View toolbar = inflate(getContext(), R.layout.cl_toolbar, this);

        mTitleLayoutParent = toolbar.findViewById(R.id.toolbar_title_layout_parent);
        mTitleLayout = toolbar.findViewById(R.id.toolbar_title_layout);
        mTvTitle = toolbar.findViewById(R.id.toolbar_tv_title);
        mTvTitle.setText(mTitle);
        mTvTitle.setVisibility(VISIBLE);

        mLeftActionLayoutParent = toolbar.findViewById(R.id.toolbar_left_action_layout_parent);
        mLeftActionLayout = toolbar.findViewById(R.id.toolbar_left_action_layout);
        mLeftAction = toolbar.findViewById(R.id.toolbar_left_action);
        mLeftAction.setOnClickListener(mActionOnClickListener);
        mLeftAction.setActionIcon(mLeftActionDrawable);
        mLeftAction.setActionText(mLeftActionText);
        mLeftAction2 = toolbar.findViewById(R.id.toolbar_left_action2);
        mLeftAction2.setOnClickListener(mActionOnClickListener);
        mLeftAction2.setActionIcon(mLeftAction2Drawable);
        mLeftAction2.setActionText(mLeftAction2Text);

        mRightActionLayoutParent = toolbar.findViewById(R.id.toolbar_right_action_parent_layout);
        mRightActionLayout = toolbar.findViewById(R.id.toolbar_right_action_layout);
        mRightAction = toolbar.findViewById(R.id.toolbar_right_action);
        mRightAction.setOnClickListener(mActionOnClickListener);
        mRightAction.setActionIcon(mRightActionDrawable);
        mRightAction.setActionText(mRightActionText);
        mRightAction2 = toolbar.findViewById(R.id.toolbar_right_action2);
        mRightAction2.setOnClickListener(mActionOnClickListener);
        mRightAction2.setActionIcon(mRightAction2Drawable);
        mRightAction2.setActionText(mRightAction2Text);

        mBottomLine = toolbar.findViewById(R.id.bottom_line);
    }

    /**
     * Created by a field initializer, so it already exists when the constructor calls init and the
     * four actions register it. The outer listener is read at click time, so
     * setOnActionClickListener works whenever it is called; with no listener set, clicks do
     * nothing.
     */
    private OnClickListener mActionOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnActionClickListener != null) {
                mOnActionClickListener.onActionClick(v);
            }
        }
    };

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Content widths of the two containers, used to skip setMinimumWidth when the value would
        // not change.
        int leftParentWidth = mLeftActionLayoutParent.getWidth() - mLeftActionLayoutParent.getPaddingLeft() - mLeftActionLayoutParent.getPaddingRight();
        int rightParentWidth = mRightActionLayoutParent.getWidth() - mRightActionLayoutParent.getPaddingLeft() - mRightActionLayoutParent.getPaddingRight();
        View leftView = mLeftActionLayoutParent.getCurrentView();
        View rightView = mRightActionLayoutParent.getCurrentView();

        // Keeps the title centered by making both action containers at least as wide as the wider
        // current child. When only one side has a child, the other side takes that child's content
        // width. When both do, both take the larger full width; for example, children of 48 px and
        // 96 px give both containers a minimum of 96 px. When neither does, nothing changes.
        if (leftView == null || rightView == null) {
            if (leftView == null) {
                if (rightView != null) {
                    int width = rightView.getWidth() - rightView.getPaddingLeft() - rightView.getPaddingRight();
                    if (leftParentWidth != width) {
                        mLeftActionLayoutParent.setMinimumWidth(width);
                    }
                }
            } else if (rightView == null) {
                if (leftView != null) {
                    int width = leftView.getWidth() - leftView.getPaddingLeft() - leftView.getPaddingRight();
                    if (rightParentWidth != width) {
                        mRightActionLayoutParent.setMinimumWidth(width);
                    }
                }
            }
        } else {
            int width = Math.max(leftView.getWidth(), rightView.getWidth());
            if (leftParentWidth != width) {
                mLeftActionLayoutParent.setMinimumWidth(width);
            }
            if (rightParentWidth != width) {
                mRightActionLayoutParent.setMinimumWidth(width);
            }
        }

        // The title size is chosen here only when TextViewCompat auto-sizing is off for the title;
        // otherwise it keeps the size that auto-sizing gives it.
        if (TextViewCompat.getAutoSizeTextType(mTvTitle) == TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE) {

            Drawable[] dp = mTvTitle.getCompoundDrawables();

            // Space taken by a start or end compound drawable on the title: its intrinsic width
            // plus the title drawable padding, or 0 when absent.
            float lp = 0;
            if (dp != null) {
                lp = dp[0] != null ? dp[0].getIntrinsicWidth() + getResources().getDimension(R.dimen.cl_toolbar_title_drawable_padding) : 0;
            }

            float rp = 0;
            if (dp != null) {
                rp = dp[2] != null ? dp[2].getIntrinsicWidth() + getResources().getDimension(R.dimen.cl_toolbar_title_drawable_padding) : 0;
            }

            // Measures the text at the maximum size with the shared Paint. Because lp and rp are
            // floats, the division is done in floating point and ceil gives a true line count; for
            // example, 300 px of text over 200 px of free width gives 1.5, which rounds up to 2
            // lines.
            float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.cl_toolbar_title_font_size_max), getResources().getDisplayMetrics());
            mMeasureTitlePaint.setTextSize(textSize);
            String text = mTvTitle.getText().toString();
            mMeasureTitlePaint.getTextBounds(text, 0, text.length(), mMeasureTitleBounds);
            int lineCount = (int) Math.ceil(mMeasureTitleBounds.width() / ((mTitleLayout.getWidth() - mTitleLayout.getPaddingLeft() - mTitleLayout.getPaddingRight() - mTvTitle.getPaddingLeft() - mTvTitle.getPaddingRight() - lp - rp)));

            // More than one line at the maximum size switches to the minimum size; otherwise the
            // maximum is used. getTextSize returns pixels both times, so a new layout is requested
            // only when the size actually changed.
            float oldTextSize = mTvTitle.getTextSize();
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, lineCount > 1 ? getResources().getInteger(R.integer.cl_toolbar_title_font_size_min) : getResources().getInteger(R.integer.cl_toolbar_title_font_size_max));
            if (oldTextSize != mTvTitle.getTextSize()) {
                mTvTitle.requestLayout();
            }
        }
    }

    /**
     * Copies the string array into a mutable list and shows it with no dismiss listener.
     */
    public void popupMenu(View anchor, @ArrayRes int menuArrayResId, ToolbarMenu.OnMenuItemClickListener listener) {
        List<String> data = new ArrayList<>();
        data.addAll(Arrays.asList(getResources().getStringArray(menuArrayResId)));
        popupMenu(anchor, data, listener, null);
    }

    public void popupMenu(View anchor, List<String> menus, ToolbarMenu.OnMenuItemClickListener listener) {
        popupMenu(anchor, menus, listener, null);
    }

    /**
     * Every popupMenu overload ends here. The menu gets a rounded background, and showAsDropDown
     * receives the anchor, an x offset of 0, a y offset of minus 6 dp and BOTTOM | END gravity.
     */
    public void popupMenu(View anchor, List<String> menus, ToolbarMenu.OnMenuItemClickListener listener, PopupWindow.OnDismissListener dismissListener) {
        new ToolbarMenu()
                .setBackground(getResources().getDrawable(R.mipmap.cl_toolbar_menu_background_r20dp))
                .setMenus(menus)
                .setOnMenuItemClickListener(listener)
                .setOnDismissListener(dismissListener)
                .showAsDropDown(anchor, 0, -DeviceUtil.dp2px(getContext(), 6), Gravity.BOTTOM | Gravity.END);
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        mOnActionClickListener = onActionClickListener;
    }

    /**
     * A resId of 0 yields null, which the title view shows as empty text. The lookup runs inside
     * SafeBlock.carry with null as its first argument, and mTitle is not updated.
     */
    public void setTitle(@StringRes final int resId) {
        String title = SafeBlock.carry(null, new ResBlock<String>() {
            @Override
            public String run() throws Throwable {
                return resId != 0 ? getResources().getString(resId) : null;
            }
        });
        mTvTitle.setText(title);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }
}
