/*
 * Callback taking the same four arguments as an AdapterView item click.
 */
package com.fennora.lib.dialog.old.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOpenItemClickL {
    void onOpenItemClick(AdapterView<?> parent, View view, int position, long id);
}
