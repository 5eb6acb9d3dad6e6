/*
 * Shows a paged list of recommended audio courses that supports pull-to-refresh and load-more.
 * onCreate binds the views, initView wires the adapter, the row click and the refresh delegate,
 * and then initData(false) fetches the first page. Both refresh gestures call back into initData,
 * which posts user_id and the current page to the recommend endpoint and parses the reply with
 * Gson into RecommendBean. The page field is the only state shared across requests: a refresh
 * resets it and onSuccess advances it. Tapping a row opens CourseDetailActivity with that item's
 * audio_id.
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
import com.fennora.bm.adapter.StudyedCourseAdapter;
import com.fennora.bm.bean.SearchAudioResponse.ListBean.AudioListBean;
import com.fennora.bm.bean.RecommendBean;
import com.fennora.lib.okutil.NetUtils;
import com.fennora.lib.utils.SpUtil;

import java.util.HashMap;

public class RecommendActivity extends BaseActivity {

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
    private StudyedCourseAdapter recommendAdapter;
    /**
     * Next page_id to request, starting at 1. Example: opening the screen loads page 1 and sets
     * page to 2, a load-more requests 2 and sets it to 3, and a pull-down refresh sets it back to
     * 1 before sending.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        // Binding must come before initView, because initView uses tvTitles, rvContent and bga,
        // and these are null until they are bound.
        ButterKnife.bind(this);
        initView();
        initData(false);
    }

    private void initView() {
        tvTitles.setText("精品推荐");

        rvContent.setLayoutManager(new LinearLayoutManager(this));
        recommendAdapter = new StudyedCourseAdapter();
        rvContent.setAdapter(recommendAdapter);

        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because the adapter's rows are only ever filled from
                // getAudio_list() in initData.
                AudioListBean studyedCouseBean = (AudioListBean) adapter.getItem(position);
                String audio_id = studyedCouseBean.getAudio_id();
                startActivity(new Intent(RecommendActivity.this, CourseDetailActivity.class).putExtra("audio_id", audio_id));
            }
        });
        // The second argument turns on the load-more footer, which is what lets
        // onBGARefreshLayoutBeginLoadingMore fire.
        BGANormalRefreshViewHolder bgaNormalRefreshViewHolder = new BGANormalRefreshViewHolder(RecommendActivity.this, true);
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

    /**
     * isLoadMore decides whether page restarts at 1, whether the reply replaces or extends the
     * list, and which indicator is stopped.
     */
    private void initData(final boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
        }
        // The request body starts from NetUtils.getMap(). user_id is read through SpUtil and falls
        // back to an empty string when it is not stored. page_id is sent as a decimal string.
        HashMap<String, String> map = NetUtils.getMap();
        map.put("user_id", SpUtil.getString(RecommendActivity.this, "user_id", ""));
        map.put("page_id", page + "");

        NetUtils.postRequest(RecommendActivity.this, "https://app.example/api/Audio/audio_list_recommend", map, null, new NetUtils.CallBack() {
            @Override
            public void onFailed() {
                // Only the indicator that this request started is stopped, and the list keeps its
                // current rows when the request fails.
                if (isLoadMore) {
                    bga.endLoadingMore();
                } else {
                    bga.endRefreshing();
                }
            }

            @Override
            public void onSuccess(String s) {
                // page advances after every successful load, so a failed load-more asks for
                // the same page_id again.
                page++;
                Gson gson = new Gson();
                RecommendBean recommendBean = gson.fromJson(s, RecommendBean.class);
                if (isLoadMore) {
                    // addData appends, so the rows already shown stay and the new page follows
                    // them. The else branch's setNewData replaces the whole list instead.
                    recommendAdapter.addData(recommendBean.getList().getAudio_list());
                    bga.endLoadingMore();
                } else {
                    recommendAdapter.setNewData(recommendBean.getList().getAudio_list());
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
