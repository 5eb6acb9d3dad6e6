/*
 * Topic detail response. Under list come the topic's title and image, a list of recommended
 * comments, one teacher comment and a think text.
 */
package com.fennora.bm.bean;

import java.util.List;

/**
 * 话题详情：话题、推荐评论、老师点评、思考
 */
public class TopicDetailInfo {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private TopicDetailBean topic_detail;
        private List<RecommendCommentBean> recommend_comment;
        /**
         * A single object rather than a list. Its class extends RecommendCommentBean, so code
         * written for a recommended comment also accepts the teacher's.
         */
        private TeacherCommentBean teacher_comment;
        private TopicThinkBean topic_think;

        public TopicDetailBean getTopic_detail() {
            return topic_detail;
        }

        public List<RecommendCommentBean> getRecommend_comment() {
            return recommend_comment;
        }

        public TeacherCommentBean getTeacher_comment() {
            return teacher_comment;
        }

        public TopicThinkBean getTopic_think() {
            return topic_think;
        }

        public static class TopicDetailBean {

            private String title;
            private String img_url;

            public String getTitle() {
                return title;
            }

            public String getImg_url() {
                return img_url;
            }
        }

        public static class RecommendCommentBean {

            private String comment;
            /**
             * The author is nested under comment_user_info, the same key and type as in comment
             * list items.
             */
            private CommentUserBean comment_user_info;

            public String getComment() {
                return comment;
            }

            public CommentUserBean getComment_user_info() {
                return comment_user_info;
            }
        }

        /** Same shape as a recommended comment. */
        public static class TeacherCommentBean extends RecommendCommentBean {
        }

        public static class TopicThinkBean {

            /**
             * Plain content string of the topic's think section.
             */
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
