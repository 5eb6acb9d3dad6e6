/*
 * Binds an article into item_article: the title and add time as text, and img_url loaded into
 * iv_icon by Glide. ThinkNobleAdapter inherits this binding unchanged for its own article list.
 */
package com.fennora.bm.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennora.bm.R;
import com.fennora.bm.bean.ArticleBean;

/**
 * 文章列表（学堂新闻）
 */
public class NewsAdapter extends BaseQuickAdapter<ArticleBean, BaseViewHolder> {

    public NewsAdapter() {
        super(R.layout.item_article);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getAdd_time());
        Glide.with(helper.itemView.getContext()).load(item.getImg_url()).into((ImageView) helper.getView(R.id.iv_icon));
    }
}
