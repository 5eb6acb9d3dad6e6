/*
 * Base for dialogs that pass bottom gravity, a width scale of 1 and a dim amount of 0 to
 * RBaseDialog through three overrides.
 */
package com.fennora.lib.dialog.old;

import android.content.Context;
import android.view.Gravity;

/**
 * 底部弹出窗口基类
 */
public abstract class RBottomDialog extends RBaseDialog {

    public RBottomDialog(Context context) {
        super(context);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected float getWidthScale() {
        return 1f;
    }

    @Override
    protected float getDimAmount() {
        return 0;//需要完全透明
    }

}
