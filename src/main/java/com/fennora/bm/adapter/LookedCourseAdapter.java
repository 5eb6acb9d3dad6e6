/*
 * Shows browsing history in item_course by unwrapping each entry's audio_info and passing it to
 * StudyedCourseAdapter.showCourse, so history rows look exactly like course-list rows.
 */
package com.fennora.bm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennora.bm.R;
import com.fennora.bm.bean.LookedCourseBean;

/**
 * 已浏览课程
 */
public class LookedCourseAdapter extends BaseQuickAdapter<LookedCourseBean.ListBean.HistoryListBean, BaseViewHolder> {

    public LookedCourseAdapter() {
        super(R.layout.item_course);
    }

    @Override
    protected void convert(BaseViewHolder helper, LookedCourseBean.ListBean.HistoryListBean item) {
        StudyedCourseAdapter.showCourse(helper, item.getAudio_info());
    }
}
