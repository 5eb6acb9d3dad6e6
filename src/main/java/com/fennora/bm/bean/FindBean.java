/*
 * Discover page response holding five lists under list: carousel banners, like_list for
 * FindThinkAdapter, day_audio_list for FindNewsAdapter, audio_tag_list for the
 * FindViewPagerAdapter pages, and recommend_audio_list for FindRecommendAdapter.
 * RecommendAudioListBean adds nothing to AudioListBean, so showAudio accepts it directly.
 */
package com.fennora.bm.bean;

import java.util.List;

/**
 * 发现页首页数据
 */
public class FindBean {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private List<CarouselBean> carousel;
        /**
         * like_list reuses the search result item type rather than a class of its own.
         */
        private List<SearchAudioResponse.ListBean.AudioListBean> like_list;
        private List<DayAudioListBean> day_audio_list;
        private List<AudioTagListBean> audio_tag_list;
        private List<RecommendAudioListBean> recommend_audio_list;

        public List<CarouselBean> getCarousel() {
            return carousel;
        }

        public List<SearchAudioResponse.ListBean.AudioListBean> getLike_list() {
            return like_list;
        }

        public List<DayAudioListBean> getDay_audio_list() {
            return day_audio_list;
        }

        public List<AudioTagListBean> getAudio_tag_list() {
            return audio_tag_list;
        }

        public List<RecommendAudioListBean> getRecommend_audio_list() {
            return recommend_audio_list;
        }

        /**
         * Banner entry. link_type, link_url and link_id are returned as strings, and this class
         * does not choose between them.
         */
        public static class CarouselBean {

            private String img_url;
            private String link_type;
            private String link_url;
            private String title;
            private String link_id;

            public String getImg_url() {
                return img_url;
            }

            public String getLink_type() {
                return link_type;
            }

            public String getLink_url() {
                return link_url;
            }

            public String getTitle() {
                return title;
            }

            public String getLink_id() {
                return link_id;
            }
        }

        /**
         * One tag per ViewPager page: FindViewPagerAdapter builds a page for each tag and sends
         * tag_id with that tag's list request.
         */
        public static class AudioTagListBean {

            private String tag_id;
            private String name;

            public String getTag_id() {
                return tag_id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * 精选推荐的一项，与音频列表项同样的字段
         */
        public static class RecommendAudioListBean extends SearchAudioResponse.ListBean.AudioListBean {
        }
    }
}
