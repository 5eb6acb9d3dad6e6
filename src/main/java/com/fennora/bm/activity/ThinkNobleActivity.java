/*
 * Shows a paged list of articles under a fixed header view, with pull-to-refresh and load-more.
 * initView installs the adapter, the header, the row click and the refresh delegate, and then
 * onCreate loads page 1. initData posts user_id and page_id to the article-list endpoint and
 * parses the reply into ThinkobleBean. A refresh replaces the rows and a load-more appends them.
 * Tapping an article opens WebviewActivity with its content URL and title.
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
import com.fennora.bm.adapter.ThinkNobleAdapter;
import com.fennora.bm.bean.ArticleBean;
import com.fennora.bm.bean.ThinkobleBean;
import com.fennora.lib.okutil.NetUtils;
import com.fennora.lib.utils.SpUtil;

import java.util.HashMap;

public class ThinkNobleActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_titles)
    TextView tvTitles;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.rl_title_bg)
    RelativeLayout rlTitleBg;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.bga)
    BGARefreshLayout bga;
    private ThinkNobleAdapter thinkNobleAdapter;
    /**
     * Next page_id to send. Example: the first load sends 1 and leaves 2, a load-more sends 2 and
     * leaves 3, and a refresh resets it to 1 before sending.
     */
    private int page =1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_think_noble);
        ButterKnife.bind(this);
        initView();
        initData(false);
    }

    private void initView() {
        tvTitles.setText("思维贵族");
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(thinkNobleAdapter = new ThinkNobleAdapter());

        //设置头部
        View view = View.inflate(this, R.layout.head_rvthinknoble, null);
        // The header sits above the data rows. BaseQuickAdapter subtracts the header count from
        // the position it passes to item-click listeners, so getItem(position) below still returns
        // the tapped article.
        thinkNobleAdapter.addHeaderView(view);
        thinkNobleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleBean thinkNoble = (ArticleBean) adapter.getItem(position);
                // The article's content_url is passed under the "url" extra and its title under
                // the "title" extra.
                startActivity(new Intent(ThinkNobleActivity.this, WebviewActivity.class).putExtra("url", thinkNoble.getContent_url()).putExtra("title", thinkNoble.getTitle()));
            }
        });

        BGANormalRefreshViewHolder bgaNormalRefreshViewHolder = new BGANormalRefreshViewHolder(ThinkNobleActivity.this, true);
        bga.setRefreshViewHolder(bgaNormalRefreshViewHolder);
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

    private void initData(final boolean isLoadMore) {
        // Only a refresh resets the counter. This is what makes the reply in onSuccess replace the
        // list from the first page.
        if (!isLoadMore){
            page=1;
        }
        HashMap<String, String> map = NetUtils.getMap();
        map.put("user_id", SpUtil.getString(ThinkNobleActivity.this, "user_id", ""));
        map.put("page_id",page+"");

        NetUtils.postRequest(ThinkNobleActivity.this, "https://app.example/api/Article/mind_article_list",map, null, new NetUtils.CallBack() {
            @Override
            public void onFailed() {
                if (isLoadMore) {
                    bga.endLoadingMore();
                } else {
                    bga.endRefreshing();
                }
            }

            @Override
            public void onSuccess(String s) {
                // page advances after every successful load, so a failed one repeats the same page_id.
                page++;
                Gson gson = new Gson();
                ThinkobleBean thinkobleBean = gson.fromJson(s, ThinkobleBean.class);
                if (isLoadMore) {
                    // addData appends after the existing rows, while setNewData in the else branch
                    // replaces them. Neither call removes the header view.
                    thinkNobleAdapter.addData(thinkobleBean.getList().getMind_article_list());
                    bga.endLoadingMore();
                } else {
                    thinkNobleAdapter.setNewData(thinkobleBean.getList().getMind_article_list());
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
