/*
 * One row type: its layout, which items it matches, and how it binds them.
 */
package com.fennora.lib.adapter.abslistview.base;

import com.fennora.lib.adapter.abslistview.ListViewHolder;

public interface ItemViewDelegate<T>
{

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ListViewHolder holder, T t, int position);

}
