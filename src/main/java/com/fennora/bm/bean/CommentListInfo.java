/*
 * Topic comment list response in which each TopicCommentListBean is one comment row.
 * CommentReplayListInfo reuses the same type for replies, so comment and reply rows share one
 * binding type.
 */
package com.fennora.bm.bean;

import java.util.List;

/**
 * 话题评论列表
 */
public class CommentListInfo {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private List<TopicCommentListBean> topic_comment_list;

        public List<TopicCommentListBean> getTopic_comment_list() {
            return topic_comment_list;
        }

        /**
         * 一条评论（也是评论回复列表的一项）
         */
        public static class TopicCommentListBean {

            private String comment_id;
            private String comment;
            private String add_time;
            /**
             * is_zan and zan_count stay strings; nothing here turns them into a flag or a number.
             */
            private String is_zan;
            private String zan_count;
            /**
             * CommentThinkDetailAdapter passes this string as the format argument of
             * bm_item_reply_count.
             */
            private String reply_count;
            /**
             * The author is nested under the key comment_user_info.
             */
            private CommentUserBean comment_user_info;

            public String getComment_id() {
                return comment_id;
            }

            public String getComment() {
                return comment;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getIs_zan() {
                return is_zan;
            }

            public String getZan_count() {
                return zan_count;
            }

            public String getReply_count() {
                return reply_count;
            }

            public CommentUserBean getComment_user_info() {
                return comment_user_info;
            }
        }
    }
}
