/*
 * Holds the view of one list row, fixed when the holder is made.
 */
package com.fennora.lib.adapter.abslistview;

import android.view.View;

/**
 * ListView 条目的 holder，持有条目视图
 */
public class ListViewHolder {

    public final View itemView;

    public ListViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
