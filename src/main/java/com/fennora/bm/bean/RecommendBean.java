/*
 * Tag audio list response. FindViewPagerAdapter parses it with Gson and passes audio_list to a
 * page adapter's setNewData.
 */
package com.fennora.bm.bean;

import java.util.List;

/**
 * 精品推荐列表
 */
public class RecommendBean {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private List<SearchAudioResponse.ListBean.AudioListBean> audio_list;

        public List<SearchAudioResponse.ListBean.AudioListBean> getAudio_list() {
            return audio_list;
        }
    }
}
