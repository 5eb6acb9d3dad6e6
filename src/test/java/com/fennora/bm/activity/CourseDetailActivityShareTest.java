package com.fennora.bm.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.fennora.bm.Backend;
import com.fennora.bm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityShareTest {

    /** The title bar's share, Moments chosen: the course's share info, then the listener's toast. */
    @Test
    public void shareCourseReachesTheShareListener() throws Exception {
        Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("audio_id", "13");
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_title_right).performClick();
        // The dialog is shown through the main looper, so it is idled before the latest dialog is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // Exactly two share targets are offered; clickOnItem(1) picks the second.
        assertEquals(2, board.getListView().getAdapter().getCount());
        shadowOf(board).clickOnItem(1);
        assertTrue(Backend.await(() -> "失败了".equals(ShadowToast.getTextOfLatestToast())));
    }
}
