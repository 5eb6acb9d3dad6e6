package com.fennora.bm.adapter;

/**
 * 评论的回复列表，与评论同样的一行（点赞）
 */
public class CommentReplayDetailAdapter extends CommentDetailAdapter {
}
