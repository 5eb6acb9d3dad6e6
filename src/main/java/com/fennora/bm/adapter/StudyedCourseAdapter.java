/*
 * Binds course rows into item_course through the static showCourse, which LookedCourseAdapter and
 * the tag pages of FindViewPagerAdapter also use.
 */
package com.fennora.bm.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennora.bm.R;
import com.fennora.bm.bean.SearchAudioResponse;

/**
 * 课程列表（精品推荐）
 */
public class StudyedCourseAdapter extends BaseQuickAdapter<SearchAudioResponse.ListBean.AudioListBean, BaseViewHolder> {

    public StudyedCourseAdapter() {
        super(R.layout.item_course);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchAudioResponse.ListBean.AudioListBean item) {
        showCourse(helper, item);
    }

    /**
     * 课程行：封面、名称、作者、推荐语、价格、播放次数
     */
    static void showCourse(BaseViewHolder helper, SearchAudioResponse.ListBean.AudioListBean audio) {
        // The _label fields and the editor comment are shown verbatim, so price and play-count
        // formatting comes from the response. Callers must pass a layout that has all five text
        // views and iv_icon.
        helper.setText(R.id.tv_name, audio.getName())
                .setText(R.id.tv_author, audio.getAuthor_name())
                .setText(R.id.tv_comment, audio.getEditor_comment())
                .setText(R.id.tv_price, audio.getPrice_label())
                .setText(R.id.tv_playtimes, audio.getPlaytimes_label());
        Glide.with(helper.itemView.getContext()).load(audio.getIcon_url()).into((ImageView) helper.getView(R.id.iv_icon));
    }
}
