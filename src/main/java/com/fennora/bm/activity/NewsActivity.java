/*
 * Lists articles page by page with pull-to-refresh and load-more, opening a tapped article in
 * WebviewActivity. initData posts the user ID and page number, and the page counter is shared by
 * both gestures: a refresh resets it to 1 and every successful reply advances it. A refresh
 * replaces the adapter's list while load-more appends to it, and in both cases the matching
 * BGARefreshLayout spinner is stopped on success or failure.
 */
package com.fennora.bm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.fennora.bm.R;
import com.fennora.bm.adapter.NewsAdapter;
import com.fennora.bm.bean.ArticleBean;
import com.fennora.bm.bean.NewsBean;
import com.fennora.lib.okutil.NetUtils;
import com.fennora.lib.utils.SpUtil;

import java.util.HashMap;
import java.util.List;

public class NewsActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_titles)
    TextView tvTitles;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.rl_title_bg)
    RelativeLayout rlTitleBg;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.bga)
    BGARefreshLayout bga;
    /**
     * Next page to request. The first load asks for page 1 and leaves 2 here; a load-more then
     * asks for 2 and leaves 3; a pull-to-refresh goes back to 1.
     */
    private int page = 1;
    private NewsAdapter newsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);
        initView();
        initData(false);

    }

    private void initView() {
        tvTitles.setText("学堂新闻");
        rvContent.setLayoutManager(new LinearLayoutManager(NewsActivity.this));
        newsAdapter = new NewsAdapter();
        rvContent.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleBean articleBean = (ArticleBean) adapter.getItem(position);
                // The article's URL and title are passed under the keys url and title.
                startActivity(new Intent(NewsActivity.this, WebviewActivity.class).putExtra("url", articleBean.getContent_url()).putExtra("title", articleBean.getTitle()));
            }
        });
        BGANormalRefreshViewHolder bgaRefreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        bga.setRefreshViewHolder(bgaRefreshViewHolder);
        bga.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                initData(false);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                initData(true);
                return false;
            }
        });
    }

    private void initData(boolean isLoadMore) {
        // Any non-load-more call starts from the first page, so the list restarts at page 1.
        if (!isLoadMore) page = 1;
        HashMap<String, String> map = NetUtils.getMap();
        map.put("user_id", SpUtil.getString(this, "user_id", ""));
        map.put("page_id", page + "");
        NetUtils.postRequest(this, "http://app.example/api/Article/article_list", map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String response) {
                // Advanced only on success, so a failed load-more asks for the same page again
                // next time.
                page++;
                NewsBean newsBean = new Gson().fromJson(response, NewsBean.class);
                List<ArticleBean> article_list = newsBean.getList().getArticle_list();
                if (isLoadMore) {
                    newsAdapter.addData(article_list);
                } else {
                    newsAdapter.setNewData(article_list);
                }
                if (isLoadMore) {
                    bga.endLoadingMore();
                } else {
                    bga.endRefreshing();
                }
            }

            @Override
            public void onFailed() {
                // Stops the spinner on failure as well, so the layout does not stay in its
                // refreshing or loading state.
                if (isLoadMore) {
                    bga.endLoadingMore();
                } else {
                    bga.endRefreshing();
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
