/*
 * Callback with no arguments, run for a button click.
 */
package com.fennora.lib.dialog.old.listener;

public interface OnBtnClickL {
    public void onBtnClick();
}
