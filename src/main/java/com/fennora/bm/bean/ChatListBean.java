/*
 * Topic list response. Under list come the carousel images and the topics, and each topic carries
 * its id, titles, image, time and comment count as strings.
 */
package com.fennora.bm.bean;

import java.util.List;

/**
 * 话题列表（含轮播图）
 */
public class ChatListBean {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private List<CarouselBean> carousel;
        private List<TopicListBean> topic_list;

        public List<CarouselBean> getCarousel() {
            return carousel;
        }

        public List<TopicListBean> getTopic_list() {
            return topic_list;
        }

        public static class CarouselBean {

            private String img_url;

            public String getImg_url() {
                return img_url;
            }
        }

        public static class TopicListBean {

            private String topic_id;
            private String title;
            private String sub_title;
            private String img_url;
            /**
             * add_time is returned as received, with no date parsing in this class.
             */
            private String add_time;
            /**
             * Kept as a string, so any arithmetic or sorting by count needs the caller to parse
             * it; a missing key leaves it null.
             */
            private String comment_count;

            public String getTopic_id() {
                return topic_id;
            }

            public String getTitle() {
                return title;
            }

            public String getSub_title() {
                return sub_title;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getComment_count() {
                return comment_count;
            }
        }
    }
}
