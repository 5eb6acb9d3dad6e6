package com.fennora.lib.listener;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Binding hook that fills one BaseViewHolder row from its item.
 */
public interface OnBindViewHolderListener<T> {
    /**
     * 数据处理
     *
     * @param helper helper
     * @param item   item
     */
    void convert(BaseViewHolder helper, final T item);
}
