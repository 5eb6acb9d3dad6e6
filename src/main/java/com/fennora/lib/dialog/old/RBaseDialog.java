/*
 * Base dialog that lays out its window when shown: onStart reads gravity, width share of the
 * screen and dim amount from the subclass and applies them.
 */
package com.fennora.lib.dialog.old;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * 弹窗基类：显示时按子类给出的位置、宽度比例和背景暗度设置窗口
 */
public abstract class RBaseDialog extends Dialog {

    public RBaseDialog(Context context) {
        super(context);
    }

    protected abstract int getGravity();

    /**
     * 窗口宽度占屏幕宽度的比例
     */
    protected abstract float getWidthScale();

    protected abstract float getDimAmount();

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        // onStart runs on every show, so these values are applied again each time.
        window.setGravity(getGravity());
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a 1080 px wide screen with scale 0.8 gives a window 864 px wide.
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * getWidthScale());
        // Takes effect only when the window has the dim flag set.
        params.dimAmount = getDimAmount();
        window.setAttributes(params);
    }
}
