package com.fennora.lib.dialog.old.listener;

import android.app.Dialog;

/**
 * Passes the dialog with the position, so one listener can serve several dialogs.
 */
public interface OnItemClickListener {

    /**
     * Called when an item in the ListView of the dialog is clicked.
     *
     * @param dialog   the clicked dialog
     * @param position the position of the item clicked in the ListView
     */
    void onClick(Dialog dialog, int position);
}
