/*
 * Audio search screen. The search button and pull-down both run a refresh search, and pull-up runs
 * a load-more search. Each search asks SearchCompositionViewModel for a LiveData for the keyword,
 * the cached user id and the refresh flag, then observes it with this activity as owner. The view
 * model also supplies the user id through its own LiveData. Results go into a
 * StudyedCourseAdapter, and tapping a row hands that item back to the view model to open.
 */
package com.fennora.bm.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnoren.network.ApiResponse;
import com.fennora.bm.R;
import com.fennora.bm.adapter.StudyedCourseAdapter;
import com.fennora.bm.bean.SearchAudioResponse;
import com.fennora.bm.viewmodel.SearchCompositionViewModel;
import com.fennora.lib.utils.ToastUtil;

/**
 * Searches audio by keyword through SearchCompositionViewModel; pull-up loads the next page.
 */
public class FindSearchActivity extends BaseActivity {

    @BindView(R.id.tv_titles)
    TextView tvTitles;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.bga)
    BGARefreshLayout bga;
    private SearchCompositionViewModel viewModel;
    private StudyedCourseAdapter searchAdapter;
    /**
     * Stays empty until the view model's user id LiveData delivers a value, and is overwritten on
     * each later emission.
     */
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_search);
        ButterKnife.bind(this);
        tvTitles.setText("搜索");
        viewModel = ViewModelProviders.of(this).get(SearchCompositionViewModel.class);
        viewModel.getUserId().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                userId = s;
            }
        });

        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(searchAdapter = new StudyedCourseAdapter());
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the adapter holding AudioListBean items, which is what
                // setNewData and addData below put in.
                viewModel.openAudio(FindSearchActivity.this, (SearchAudioResponse.ListBean.AudioListBean) adapter.getItem(position));
            }
        });
        bga.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        bga.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                search(true);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                search(false);
                return false;
            }
        });
    }

    private void search(final boolean isRefresh) {
        String keyWord = etSearch.getText().toString().trim();
        // An empty keyword still ends both indicators. This path can start from pull-down, pull-up
        // or the button, and whichever indicator was triggered would otherwise keep spinning.
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtil.showToast(this, "请输入搜索内容");
            bga.endRefreshing();
            bga.endLoadingMore();
            return;
        }
        // The observer captures isRefresh, so each reply ends the indicator of the gesture that
        // started that search.
        viewModel.getAudioSearchList(userId, keyWord, isRefresh).observe(this, new Observer<ApiResponse<SearchAudioResponse>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<SearchAudioResponse> response) {
                if (isRefresh) {
                    // The indicator is ended before the result is checked, so it stops on failure
                    // as well.
                    bga.endRefreshing();
                } else {
                    bga.endLoadingMore();
                }
                // response is dereferenced without a null check, so the LiveData is expected never
                // to emit null.
                if (response.isSuccessful()) {
                    if (isRefresh) {
                        // A refresh replaces the list and a load-more appends to it. For example,
                        // a first page of 10 items followed by another 10 shows 20 rows.
                        searchAdapter.setNewData(response.data.getList().getAudio_list());
                    } else {
                        searchAdapter.addData(response.data.getList().getAudio_list());
                    }
                } else {
                    ToastUtil.showToast(FindSearchActivity.this, "网络连接失败,请稍后再试");
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // The button counts as a refresh, so a new keyword replaces earlier results
                // instead of appending to them.
                search(true);
                break;
        }
    }
}
