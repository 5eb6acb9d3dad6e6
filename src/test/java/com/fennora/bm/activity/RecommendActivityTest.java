/*
 * Checks RecommendActivity's list: the first page of 10, a row's name and price, the tap into
 * CourseDetailActivity, and load more. The paging check reads the adapter's data and requires 13
 * items with 13 distinct audio ids. So page 2 must append exactly three items that do not repeat
 * page 1.
 */
package com.fennora.bm.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennora.bm.Backend;
import com.fennora.bm.R;
import com.fennora.bm.adapter.StudyedCourseAdapter;
import com.fennora.bm.bean.SearchAudioResponse.ListBean.AudioListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    /** The recommended audios are listed, load more appends page 2; a tap opens that course. */
    @Test
    public void listsRecommendedAndOpensCourse() throws Exception {
        Backend.start();
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        assertEquals("精品推荐", ((TextView) activity.findViewById(R.id.tv_titles)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // More than one child is needed because the row checked is child 1, the second item.
        assertTrue(Backend.await(() -> list.getChildCount() > 1));
        assertEquals(10, list.getAdapter().getItemCount());
        View row = list.getChildAt(1);
        assertEquals("亲子沟通第2课", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("¥9.90", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());

        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("audio_id"));

        // The tap above only records a started intent, so the same activity is still there to
        // scroll and trigger load more.
        list.scrollBy(0, 100000);
        List<AudioListBean> items = ((StudyedCourseAdapter) list.getAdapter()).getData();
        assertTrue(Backend.await(() -> items.size() > 10));
        assertEquals(13, items.stream().map(AudioListBean::getAudio_id).distinct().count());
        assertEquals(13, items.size());
    }
}
