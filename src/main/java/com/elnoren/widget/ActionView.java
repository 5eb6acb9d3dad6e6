/*
 * Shows an optional icon at the start of a text view plus optional text, and hides itself when it
 * holds neither. Every setter writes the new icon or text and then sets visibility from isNull, so
 * the view is GONE exactly when no compound drawable and no text is present. clear removes both
 * and so leaves the view GONE.
 */
package com.elnoren.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.elnoren.util.ResBlock;
import com.elnoren.util.SafeBlock;

public class ActionView extends AppCompatTextView {

    public ActionView(Context context) {
        this(context, null);
    }

    public ActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clear() {
        setActionIcon(null);
        setActionText(null);
    }

    /**
     * True only when all four compound drawable slots are empty and the text has length zero.
     * setText(null) leaves empty text, so a null string counts as no text.
     */
    protected boolean isNull() {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables[0] == null && drawables[1] == null && drawables[2] == null && drawables[3] == null && getText().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * A resId of 0 yields null, which removes the icon. Setting only the left slot also clears any
     * top, right or bottom drawable.
     */
    public void setActionIcon(@DrawableRes final int resId) {
        setCompoundDrawablesWithIntrinsicBounds(
                SafeBlock.carry(null, new ResBlock<Drawable>() {
                    @Override
                    public Drawable run() throws Throwable {
                        return resId != 0 ? getResources().getDrawable(resId) : null;
                    }
                }),
                null,
                null,
                null
        );
        setVisibility(isNull() ? View.GONE : View.VISIBLE);
    }

    public void setActionIcon(Drawable icon) {
        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        setVisibility(isNull() ? View.GONE : View.VISIBLE);
    }

    public void setActionText(@StringRes final int resId) {
        setText(SafeBlock.carry(null, new ResBlock<String>() {
            @Override
            public String run() throws Throwable {
                return resId != 0 ? getResources().getString(resId) : null;
            }
        }));
        setVisibility(isNull() ? View.GONE : View.VISIBLE);
    }

    public void setActionText(String text) {
        setText(text);
        setVisibility(isNull() ? View.GONE : View.VISIBLE);
    }
}
