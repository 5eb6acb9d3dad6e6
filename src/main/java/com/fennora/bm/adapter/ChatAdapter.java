/*
 * Binds each topic item of a ChatListBean into an item_chat row, filling title, subtitle, time,
 * comment count and cover image.
 */
package com.fennora.bm.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennora.bm.R;
import com.fennora.bm.bean.ChatListBean;

/**
 * 话题列表
 */
public class ChatAdapter extends BaseQuickAdapter<ChatListBean.ListBean.TopicListBean, BaseViewHolder> {

    public ChatAdapter() {
        super(R.layout.item_chat);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatListBean.ListBean.TopicListBean item) {
        // The count line is the bm_item_comment_count string resource, formatted with the item's
        // comment count as its argument.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_sub_title, item.getSub_title())
                .setText(R.id.tv_time, item.getAdd_time())
                .setText(R.id.tv_count, helper.itemView.getContext().getString(R.string.bm_item_comment_count, item.getComment_count()));
        // Using the row's context ties the Glide load to that context's lifecycle.
        Glide.with(helper.itemView.getContext()).load(item.getImg_url()).into((ImageView) helper.getView(R.id.iv_icon));
    }
}
