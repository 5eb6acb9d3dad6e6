/*
 * Binds audio cards for the guess-you-like row into item_find_audio. The static showAudio does the
 * binding, and FindRecommendAdapter also calls it with its subclassed items.
 */
package com.fennora.bm.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennora.bm.R;
import com.fennora.bm.bean.SearchAudioResponse;

/**
 * 发现页：猜你喜欢（横向）
 */
public class FindThinkAdapter extends BaseQuickAdapter<SearchAudioResponse.ListBean.AudioListBean, BaseViewHolder> {

    public FindThinkAdapter() {
        super(R.layout.item_find_audio);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchAudioResponse.ListBean.AudioListBean item) {
        showAudio(helper, item);
    }

    /**
     * 横向卡片：封面、名称、作者
     */
    static void showAudio(BaseViewHolder helper, SearchAudioResponse.ListBean.AudioListBean audio) {
        // Sets the name and author text, then loads icon_url into iv_icon, so any layout passed
        // here must contain tv_name, tv_author and iv_icon.
        helper.setText(R.id.tv_name, audio.getName())
                .setText(R.id.tv_author, audio.getAuthor_name());
        Glide.with(helper.itemView.getContext()).load(audio.getIcon_url()).into((ImageView) helper.getView(R.id.iv_icon));
    }
}
