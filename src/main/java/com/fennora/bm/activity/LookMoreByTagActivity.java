/*
 * Lists the audios of one tag in pages fetched through NetUtils. Opening the screen or pulling
 * down requests page 1 and replaces the list; pulling up requests the current page and appends it.
 * The page counter advances only after a successful reply. Each reply is parsed with Gson into a
 * RecommendBean.
 */
package com.fennora.bm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.fennora.bm.API;
import com.fennora.bm.R;
import com.fennora.bm.adapter.StudyedCourseAdapter;
import com.fennora.bm.bean.RecommendBean;
import com.fennora.bm.bean.SearchAudioResponse.ListBean.AudioListBean;
import com.fennora.lib.okutil.NetUtils;
import com.fennora.lib.utils.SpUtil;

import java.util.HashMap;

/**
 * The audios of one tag ("tag_id", titled "tag_name"), paged. Tapping a row opens the course.
 */
public class LookMoreByTagActivity extends BaseActivity {

    @BindView(R.id.tv_titles)
    TextView tvTitles;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.bga)
    BGARefreshLayout bga;
    private StudyedCourseAdapter tagAdapter;
    private String tag_id;
    /**
     * Number of the next page to request. For example, opening loads 1 and sets 2, a pull-up loads
     * 2 and sets 3, and a pull-down resets it to 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_more_by_tag);
        ButterKnife.bind(this);
        tag_id = getIntent().getStringExtra("tag_id");
        tvTitles.setText(getIntent().getStringExtra("tag_name"));
        initView();
        // The first load takes the refresh path, so it calls endRefreshing even though no
        // pull-down started it.
        initData(false);
    }

    private void initView() {
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(tagAdapter = new StudyedCourseAdapter());
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AudioListBean audio = (AudioListBean) adapter.getItem(position);
                // Only the audio_id is passed on to CourseDetailActivity.
                startActivity(new Intent(LookMoreByTagActivity.this, CourseDetailActivity.class).putExtra("audio_id", audio.getAudio_id()));
            }
        });
        bga.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        bga.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                initData(false);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                initData(true);
                return false;
            }
        });
    }

    private void initData(final boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
        }
        HashMap<String, String> map = NetUtils.getMap();
        // An empty user_id is sent when none has been stored.
        map.put("user_id", SpUtil.getString(this, "user_id", ""));
        map.put("tag_id", tag_id);
        // page_id is sent as a decimal string, for example "2" for the second page.
        map.put("page_id", page + "");
        NetUtils.postRequest(this, API.AUDIO_LIST_BY_TAG_ID, map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String json) {
                // Incrementing here, rather than before the request, means a failed request reuses
                // the same page number on the next pull-up.
                page++;
                RecommendBean bean = new Gson().fromJson(json, RecommendBean.class);
                // isLoadMore is captured from the call, so each reply ends the indicator of the
                // gesture that triggered it.
                if (isLoadMore) {
                    tagAdapter.addData(bean.getList().getAudio_list());
                    bga.endLoadingMore();
                } else {
                    tagAdapter.setNewData(bean.getList().getAudio_list());
                    bga.endRefreshing();
                }
            }

            @Override
            public void onFailed() {
                // On failure only the indicator is ended; the list and the page counter stay as
                // they were.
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
