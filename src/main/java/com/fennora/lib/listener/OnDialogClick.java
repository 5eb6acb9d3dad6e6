/*
 * Callbacks for confirm, with or without an item string, and cancel.
 */
package com.fennora.lib.listener;

public interface OnDialogClick
{
    void onConfirmClick();

    void onConfirmClick(String item);

    void onCancelClick();
}
