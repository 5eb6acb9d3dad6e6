/*
 * Binds one chapter per row into item_catalog. The name is coloured by the is_select flag the
 * screen keeps, and the free label is coloured by is_free.
 */
package com.fennora.bm.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennora.bm.R;
import com.fennora.bm.bean.AudioDetailBean;

/**
 * 课程目录：章节名（选中的章节高亮）、时长、免费/付费
 */
public class CourseCatalogAdapter extends BaseQuickAdapter<AudioDetailBean.ListBean.AudioChaptersBean, BaseViewHolder> {

    public CourseCatalogAdapter() {
        super(R.layout.item_catalog);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioDetailBean.ListBean.AudioChaptersBean item) {
        Context context = helper.itemView.getContext();
        // Only the exact string "1" counts as free. "0", null or any other value shows the paid
        // text in the price colour, because "1".equals tolerates null.
        boolean free = "1".equals(item.getIs_free());
        helper.setText(R.id.tv_name, item.getChapter_name_label())
                .setTextColor(R.id.tv_name, ContextCompat.getColor(context, item.is_select ? R.color.bm_item_selected : R.color.bm_item_text))
                .setText(R.id.tv_time, item.getTotaltime())
                .setText(R.id.tv_free, context.getString(free ? R.string.bm_item_free : R.string.bm_item_paid))
                .setTextColor(R.id.tv_free, ContextCompat.getColor(context, free ? R.color.bm_item_selected : R.color.bm_item_price));
    }
}
