/*
 * Builds one RecyclerView page per audio tag up front, each with its own StudyedCourseAdapter, and
 * serves those fixed pages to a ViewPager. The constructor creates empty pages; setData must be
 * called afterwards to request page 1 of every tag and fill the matching list. mPages and
 * mAdapters share one index with mTags. mTitles is read by the same position, so it needs at least
 * as many entries as there are tags.
 */
package com.fennora.bm.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.fennora.bm.API;
import com.fennora.bm.activity.CourseDetailActivity;
import com.fennora.bm.bean.FindBean;
import com.fennora.bm.bean.RecommendBean;
import com.fennora.bm.bean.SearchAudioResponse.ListBean.AudioListBean;
import com.fennora.lib.okutil.NetUtils;
import com.fennora.lib.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One page per audio tag: a list of the tag's audios; tapping one opens the course.
 */
public class FindViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mTitles;
    private List<FindBean.ListBean.AudioTagListBean> mTags;
    /**
     * Pages and adapters live as long as this adapter, so data loaded once survives a page being
     * swiped away and back.
     */
    private List<RecyclerView> mPages = new ArrayList<>();
    private List<StudyedCourseAdapter> mAdapters = new ArrayList<>();

    public FindViewPagerAdapter(Context context, List<String> titles, List<FindBean.ListBean.AudioTagListBean> tags) {
        mContext = context;
        mTitles = titles;
        mTags = tags;
        for (int i = 0; i < tags.size(); i++) {
            RecyclerView page = new RecyclerView(context);
            page.setLayoutManager(new LinearLayoutManager(context));
            // Stops the list from passing its scroll to a nested-scrolling parent.
            page.setNestedScrollingEnabled(false);
            StudyedCourseAdapter adapter = new StudyedCourseAdapter();
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The clicked item is cast to AudioListBean, and its audio_id is passed as the
                    // "audio_id" extra to CourseDetailActivity.
                    AudioListBean audio = (AudioListBean) adapter.getItem(position);
                    mContext.startActivity(new Intent(mContext, CourseDetailActivity.class).putExtra("audio_id", audio.getAudio_id()));
                }
            });
            page.setAdapter(adapter);
            mPages.add(page);
            mAdapters.add(adapter);
        }
    }

    /**
     * Loads the first page of each tag's audios into its list.
     */
    public void setData() {
        for (int i = 0; i < mTags.size(); i++) {
            // Captured as final on each iteration, so each response fills its own tag's list
            // whatever order the replies arrive in.
            final StudyedCourseAdapter adapter = mAdapters.get(i);
            HashMap<String, String> map = NetUtils.getMap();
            map.put("user_id", SpUtil.getString(mContext, "user_id", ""));
            map.put("tag_id", mTags.get(i).getTag_id());
            map.put("page_id", "1");
            NetUtils.postRequest(mContext, API.AUDIO_LIST_BY_TAG_ID, map, null, new NetUtils.CallBack() {
                @Override
                public void onSuccess(String json) {
                    RecommendBean bean = new Gson().fromJson(json, RecommendBean.class);
                    // setNewData replaces the page's items rather than appending to them.
                    adapter.setNewData(bean.getList().getAudio_list());
                }

                @Override
                public void onFailed() {

                }
            });
        }
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page already exists from the constructor, so this only attaches it and returns it as
        // its own key object, which isViewFromObject then compares by identity.
        container.addView(mPages.get(position));
        return mPages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the RecyclerView and its loaded data stay in mPages for reuse.
        container.removeView(mPages.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
