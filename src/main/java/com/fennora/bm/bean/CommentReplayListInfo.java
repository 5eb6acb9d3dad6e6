/*
 * Comment detail response. comment_info holds the original comment with its author under
 * comment_user, and topic_reply_list holds replies typed as TopicCommentListBean so they bind like
 * comment rows.
 */
package com.fennora.bm.bean;

import java.util.List;

/**
 * 评论详情：评论本身与它的回复列表
 */
public class CommentReplayListInfo {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private CommentInfoBean comment_info;
        private List<CommentListInfo.ListBean.TopicCommentListBean> topic_reply_list;

        public CommentInfoBean getComment_info() {
            return comment_info;
        }

        public List<CommentListInfo.ListBean.TopicCommentListBean> getTopic_reply_list() {
            return topic_reply_list;
        }

        public static class CommentInfoBean {

            private String comment;
            private String add_time;
            /**
             * Named comment_user here, not comment_user_info as in list items, though both keys
             * map to CommentUserBean.
             */
            private CommentUserBean comment_user;

            public String getComment() {
                return comment;
            }

            public String getAdd_time() {
                return add_time;
            }

            public CommentUserBean getComment_user() {
                return comment_user;
            }
        }
    }
}
