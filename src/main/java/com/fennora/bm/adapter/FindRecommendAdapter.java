/*
 * Shows recommended audios on item_find_audio. RecommendAudioListBean extends AudioListBean, so
 * each row goes through FindThinkAdapter.showAudio and the cards match.
 */
package com.fennora.bm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennora.bm.R;
import com.fennora.bm.bean.FindBean;

/**
 * 发现页：精选推荐（横向）
 */
public class FindRecommendAdapter extends BaseQuickAdapter<FindBean.ListBean.RecommendAudioListBean, BaseViewHolder> {

    public FindRecommendAdapter() {
        super(R.layout.item_find_audio);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindBean.ListBean.RecommendAudioListBean item) {
        // The shared helper keeps both horizontal lists binding the same three views.
        FindThinkAdapter.showAudio(helper, item);
    }
}
