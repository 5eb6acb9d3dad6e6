/*
 * Callback with no arguments for a confirm action.
 */
package com.fennora.lib.listener;

public interface OnConfirmClick
{
    void onConfirmClick();
}
