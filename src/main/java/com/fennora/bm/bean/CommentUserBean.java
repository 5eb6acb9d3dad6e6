/*
 * Author shape shared by comments, replies, and recommended and teacher comments: user id, display
 * name and image string.
 */
package com.fennora.bm.bean;

/**
 * 评论的作者（comment_user_info / comment_user）
 */
public class CommentUserBean {

    private String user_id;
    private String user_name;
    private String user_img;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_img() {
        return user_img;
    }
}
