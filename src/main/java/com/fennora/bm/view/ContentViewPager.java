/*
 * A ViewPager whose height follows the page on screen. onMeasure measures every page at the
 * pager's width with no height limit, picks the page at the current item's position and sets the
 * pager's height to that page's height plus padding. Selecting a page requests a new layout, so
 * the height follows the page.
 */
package com.fennora.bm.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 放在滚动页面里的 ViewPager：高度取当前页的高度
 */
public class ContentViewPager extends ViewPager {

    public ContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Forces onMeasure to run again so the height switches to the new page.
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure runs first to fix the pager's width, which sizes the pages below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int pageWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // UNSPECIFIED lets each page report its natural height rather than the pager's.
        int anyHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        View current = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Decor views such as tab strips are not pages and must not set the height.
            if (((LayoutParams) child.getLayoutParams()).isDecor) {
                continue;
            }
            child.measure(pageWidthSpec, anyHeightSpec);
            // 页面按序号从左到右排开，当前页的左边在 当前序号 x (页宽 + 页间距)；首次布局前取最先加入的当前页
            int left = getPaddingLeft() + getCurrentItem() * (width + getPageMargin());
            // The first page seen is taken, then replaced by a child whose left is within 1 px of
            // the expected left, unless the one held already matches. For example, with width
            // 1000, margin 20 and current item 2, left is padding plus 2040.
            if (current == null || Math.abs(child.getLeft() - left) <= 1 && Math.abs(current.getLeft() - left) > 1) {
                current = child;
            }
        }
        if (current != null) {
            // With no page found, the size from the parent measure is kept.
            setMeasuredDimension(getMeasuredWidth(), current.getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
        }
    }
}
