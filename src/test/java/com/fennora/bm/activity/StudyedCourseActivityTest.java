/*
 * Runs the studied-courses screen end to end in Robolectric against Backend. With user id "1"
 * stored through SpUtil, the test waits for the history list and reads each attached row's
 * tv_name. It then taps one course and checks the intent that starts. Next it opens
 * CourseDetailActivity for audio "9", so that course becomes the newest history entry. Finally it
 * fires the pull-to-refresh listener by reflection and expects that course at the top.
 * Backend.start comes first so the screen's first request, sent during setup, has something to
 * answer it.
 */
package com.fennora.bm.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fennora.bm.Backend;
import com.fennora.bm.R;
import com.fennora.lib.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudyedCourseActivityTest {

    /** The signed-in user's history is listed; a tap opens that course; a pull reloads it. */
    @Test
    public void listsHistoryAndTapOpensCourse() throws Exception {
        Backend.start();
        // The history belongs to the signed-in user, so the id must be stored before setup runs
        // the screen's lifecycle and sends its first request.
        SpUtil.putUserId(RuntimeEnvironment.getApplication(), "1");
        StudyedCourseActivity activity = Robolectric.buildActivity(StudyedCourseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // RecyclerView only attaches rows it lays out, so the loop below collects the names of
        // attached children, not every item in the adapter.
        assertTrue(Backend.await(() -> list.getChildCount() > 0));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        assertTrue(names.toString(), names.contains("论语精读") && names.contains("亲子沟通第2课"));

        // The row is found by its name rather than a fixed position, so the check does not depend
        // on the order the history comes back in.
        int row = names.indexOf("论语精读");
        list.getChildAt(row).performClick();
        // Idling the main looper runs any work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13", next.getStringExtra("audio_id"));

        // a course viewed meanwhile is listed first after a pull (the listener SwipeRefreshLayout calls)
        CourseDetailActivity course = Robolectric.buildActivity(CourseDetailActivity.class, new Intent().putExtra("audio_id", "9")).setup().get();
        // Waiting for the detail title ensures the visit to course "9" has been answered before
        // the history is reloaded.
        assertTrue(Backend.await(() -> "亲子沟通第9课".equals(course.tvTitle.getText().toString())));
        SwipeRefreshLayout pull = activity.findViewById(R.id.bga);
        // mListener is a private field of the support SwipeRefreshLayout, so reflection is the
        // only way to reach the listener the screen registered.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is switched on first, as a real pull would do, so the final isRefreshing
        // check proves the screen turned the spinner off once the reload arrived.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        assertTrue(Backend.await(() -> "亲子沟通第9课".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString())));
        assertFalse(pull.isRefreshing());
    }
}
