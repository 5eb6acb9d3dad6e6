/*
 * Builds and shows a popup list of string items anchored to a view. Setters fill the fields and
 * return this for chaining. showAsDropDown then reads those fields, sizes the popup, creates a new
 * PopupWindow holding a ListView of the items, and shows it. A click passes the item text to the
 * listener and, when autoDismiss is on, closes the popup. Settings take effect only at the next
 * showAsDropDown.
 */
package com.elnoren.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.R;
import com.elnoren.util.Checkman;
import com.elnoren.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 弹出下拉菜单
 */
public class ToolbarMenu {

    private Drawable background;

    /**
     * Holds the item texts. The adapter wraps this same list object, so calling setMenus while a
     * popup is open changes its data without a refresh.
     */
    private List<String> menus = new ArrayList<>();

    private boolean autoDismiss = true;

    private PopupWindow.OnDismissListener onDismissListener;

    private OnMenuItemClickListener onMenuItemClickListener;

    /**
     * Replaced on each showAsDropDown, so dismiss only reaches the most recent popup.
     */
    private PopupWindow mPopupMenu;

    /**
     * A value of 0 or WRAP_CONTENT means the width is measured from the items. Any other value,
     * including MATCH_PARENT, goes straight to PopupWindow.
     */
    private int width;

    private final class MenuAdapter extends ArrayAdapter<String> {

        private LayoutInflater mInflater;

        public MenuAdapter(Context context, List<String> menus) {
            super(context, R.layout.cl_toolbar_menu_item, menus);
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Each row is inflated with a null parent, so layout params on the item layout's root are
         * not applied.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Memo: 不在此进行convertView处理
            convertView = mInflater.inflate(R.layout.cl_toolbar_menu_item, null);
            TextView textView = convertView.findViewById(R.id.tv_menu);
            textView.setText(getItem(position));
            return convertView;
        }

    }

    public interface OnMenuItemClickListener {

        /**
         * 菜单点击事件
         */
        void onMenuItemClick(String title);

    }

    public ToolbarMenu() {

    }

    public void dismiss() {
        if (null != mPopupMenu) {
            mPopupMenu.dismiss();
        }
    }

    public ToolbarMenu setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public ToolbarMenu setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    public ToolbarMenu setMenus(Context context, int resourceId) {
        this.menus.clear();
        // Throws if resourceId is not a string array; there is no catch here.
        this.menus.addAll(Arrays.asList(context.getResources().getStringArray(resourceId)));
        return this;
    }

    /**
     * A null list just empties the items.
     */
    public ToolbarMenu setMenus(List<String> menus) {
        this.menus.clear();
        if (null != menus) {
            this.menus.addAll(menus);
        }
        return this;
    }

    public ToolbarMenu setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.onDismissListener = dismissListener;
        return this;
    }

    public ToolbarMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
        return this;
    }

    /**
     * 设置菜单项宽度
     */
    public ToolbarMenu setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * 从坐标处显示下拉菜单
     */
    public ToolbarMenu showAsDropDown(View anchor) {
        return showAsDropDown(anchor, 0, 0);
    }

    /**
     * 从坐标处显示下拉菜单
     */
    public ToolbarMenu showAsDropDown(View anchor, int xoff, int yoff) {
        return this.showAsDropDown(anchor, xoff, yoff, Gravity.START | Gravity.TOP);
    }

    /**
     * 从坐标处显示下拉菜单
     */
    public ToolbarMenu showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // With a null anchor or no items nothing is shown, and the call still returns this.
        if ((null != anchor) && (!Checkman.isEmpty(menus))) {
            Context context = anchor.getContext();

            if ((width == ViewGroup.LayoutParams.WRAP_CONTENT) || (width == 0)) {
                int maxw = 0;
                // One throwaway row view is reused to measure every item at its unconstrained
                // natural width.
                TextView tv_menu = LayoutInflater.from(context).inflate(R.layout.cl_toolbar_menu_item,
                        null).findViewById(R.id.tv_menu);
                for (String menu : menus) {
                    tv_menu.setText(menu);
                    tv_menu.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    if (tv_menu.getMeasuredWidth() > maxw) {
                        maxw = tv_menu.getMeasuredWidth();
                    }
                }
                // Example: a widest item of 120 px plus a dp2px result of 16 gives 136. The result
                // is written back to width, so later shows reuse it without measuring, even with
                // new items, until setWidth changes it.
                maxw = maxw + DeviceUtil.dp2px(context, 8);
                width = maxw;
            }

            View view = LayoutInflater.from(context).inflate(R.layout.cl_toolbar_menu, null);
            // The true makes the popup focusable, so it takes touches and key events such as back
            // ahead of the window below.
            mPopupMenu = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Without a custom background a white ColorDrawable is used, so a background is always
            // set.
            if (null == background) {
                mPopupMenu.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            } else {
                mPopupMenu.setBackgroundDrawable(background);
            }
            // Touches outside the popup dismiss it.
            mPopupMenu.setOutsideTouchable(true);
            mPopupMenu.setOnDismissListener(onDismissListener);

            ListView listView = view.findViewById(R.id.lv_menu);

            listView.setAdapter(new MenuAdapter(anchor.getContext(), menus));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The finally runs dismiss even if the listener throws; the throw is only
                    // printed.
                    try {
                        if (null != onMenuItemClickListener) {
                            String title = (String) parent.getItemAtPosition(position);
                            onMenuItemClickListener.onMenuItemClick(title);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    } finally {
                        if (autoDismiss) {
                            dismiss();
                        }
                    }
                }
            });

            mPopupMenu.showAsDropDown(anchor, xoff, yoff, gravity);
        }

        return this;
    }

}
