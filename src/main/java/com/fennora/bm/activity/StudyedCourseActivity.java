/*
 * Lists the courses the user has already viewed, with pull-to-refresh and load-more gestures.
 * After binding, initView sets up the adapter, the row click that opens CourseDetailActivity, and
 * the refresh delegate, and then initData(false) loads the history. initData posts only user_id to
 * the view-history endpoint and parses the reply into LookedCourseBean, so the list shows whatever
 * a single response returns. No page counter is kept.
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
import com.fennora.bm.adapter.LookedCourseAdapter;
import com.fennora.bm.bean.LookedCourseBean;
import com.fennora.lib.okutil.NetUtils;
import com.fennora.lib.utils.SpUtil;

import java.util.HashMap;

public class StudyedCourseActivity extends BaseActivity {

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
    /**
     * Assigned inside the setAdapter call in initView. The click listener and initData both depend
     * on that assignment having run.
     */
    private LookedCourseAdapter studyedCourseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studyed_course);
        // Binding must come before initView, which reads rvContent, tvTitles and bga.
        ButterKnife.bind(this);
        initView();
        initData(false);
    }

    private void initView() {
        tvTitles.setText("已浏览课程");
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(studyedCourseAdapter = new LookedCourseAdapter());

        studyedCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each history row wraps a nested audio info object, and the course id is taken
                // from that object rather than from the row itself.
                LookedCourseBean.ListBean.HistoryListBean studyedCouseBean = (LookedCourseBean.ListBean.HistoryListBean) adapter.getItem(position);
                String audio_id = studyedCouseBean.getAudio_info().getAudio_id();
                startActivity(new Intent(StudyedCourseActivity.this, CourseDetailActivity.class).putExtra("audio_id", audio_id));
            }
        });
        // The second argument enables the load-more footer, so the load-more callback below can
        // fire.
        BGANormalRefreshViewHolder bgaNormalRefreshViewHolder = new BGANormalRefreshViewHolder(StudyedCourseActivity.this, true);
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
     * isLoadMore only picks which indicator is stopped. The request is the same either way.
     */
    private void initData(final boolean isLoadMore) {
        HashMap<String, String> map = NetUtils.getMap();
        // user_id is the only parameter sent. It is read through SpUtil and is an empty string
        // when nothing is stored.
        map.put("user_id", SpUtil.getString(StudyedCourseActivity.this, "user_id", ""));

        NetUtils.postRequest(StudyedCourseActivity.this, "https://app.example/api/UCenter/user_view_history_list", map, null, new NetUtils.CallBack() {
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
                Gson gson = new Gson();
                LookedCourseBean lookedCourseBean = gson.fromJson(s, LookedCourseBean.class);
                // setNewData runs for both gestures, so a load-more replaces the list with the
                // same response instead of appending rows. isLoadMore only decides which indicator
                // is stopped next.
                studyedCourseAdapter.setNewData(lookedCourseBean.getList().getHistory_list());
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
