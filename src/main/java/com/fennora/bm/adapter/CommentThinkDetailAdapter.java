/*
 * Topic-detail comment row that reuses the inherited comment binding, then adds the reply count
 * and a reply button.
 */
package com.fennora.bm.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fennora.bm.R;
import com.fennora.bm.bean.CommentListInfo;

/**
 * 话题详情的评论列表：评论一行，另有回复数（tv_recommentmore）与回复按钮（iv_comment）
 */
public class CommentThinkDetailAdapter extends CommentDetailAdapter {

    @Override
    protected void convert(BaseViewHolder helper, CommentListInfo.ListBean.TopicCommentListBean item) {
        super.convert(helper, item);
        // This runs after super.convert, so it only adds views. addOnClickListener sends taps on
        // both ids to the adapter's item-child click listener instead of the row click.
        helper.setText(R.id.tv_recommentmore, helper.itemView.getContext().getString(R.string.bm_item_reply_count, item.getReply_count()))
                .setVisible(R.id.tv_recommentmore, true)
                .setVisible(R.id.iv_comment, true)
                .addOnClickListener(R.id.tv_recommentmore)
                .addOnClickListener(R.id.iv_comment);
    }
}
