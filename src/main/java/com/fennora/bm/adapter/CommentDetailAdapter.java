/*
 * Binds comment items into item_comment rows. The like label is styled by whether the item is
 * liked, and it is registered as a child click target so the owning screen can handle taps on it.
 */
package com.fennora.bm.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennora.bm.R;
import com.fennora.bm.bean.CommentListInfo;

/**
 * 评论列表：头像、昵称、时间、内容，点赞（子控件 tv_zan）
 */
public class CommentDetailAdapter extends BaseQuickAdapter<CommentListInfo.ListBean.TopicCommentListBean, BaseViewHolder> {

    public CommentDetailAdapter() {
        super(R.layout.item_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListInfo.ListBean.TopicCommentListBean item) {
        Context context = helper.itemView.getContext();
        // Only the exact string "1" counts as liked; null, "0" or any other value shows the
        // unliked text and colour.
        boolean zanned = "1".equals(item.getIs_zan());
        // addOnClickListener routes taps on tv_zan to the adapter's child click listener, not to
        // the row click listener.
        helper.setText(R.id.tv_time, item.getAdd_time())
                .setText(R.id.tv_content, item.getComment())
                .setText(R.id.tv_zan, context.getString(zanned ? R.string.bm_item_zanned : R.string.bm_item_zan, item.getZan_count()))
                .setTextColor(R.id.tv_zan, ContextCompat.getColor(context, zanned ? R.color.bm_item_liked : R.color.bm_item_unliked))
                .addOnClickListener(R.id.tv_zan);
        // Without comment user info, the name and avatar are left unset and keep whatever a
        // recycled row showed before.
        if (item.getComment_user_info() != null) {
            helper.setText(R.id.tv_name, item.getComment_user_info().getUser_name());
            Glide.with(context).load(item.getComment_user_info().getUser_img()).into((ImageView) helper.getView(R.id.iv_head));
        }
    }
}
