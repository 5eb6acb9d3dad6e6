/*
 * Binds a daily audio item into item_find_news: the chapter label and total time as text, and the
 * icon loaded by Glide.
 */
package com.fennora.bm.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennora.bm.R;
import com.fennora.bm.bean.DayAudioListBean;

/**
 * 发现页：最新播放
 */
public class FindNewsAdapter extends BaseQuickAdapter<DayAudioListBean, BaseViewHolder> {

    public FindNewsAdapter() {
        super(R.layout.item_find_news);
    }

    @Override
    protected void convert(BaseViewHolder helper, DayAudioListBean item) {
        helper.setText(R.id.tv_name, item.getChapter_name_label())
                .setText(R.id.tv_time, item.getTotaltime());
        // Glide is tied to the row's context and loads into iv_icon, so a recycled row has its
        // image replaced by the new request.
        Glide.with(helper.itemView.getContext()).load(item.getAudio_icon()).into((ImageView) helper.getView(R.id.iv_icon));
    }
}
