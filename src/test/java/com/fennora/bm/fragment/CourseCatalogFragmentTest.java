package com.fennora.bm.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennora.bm.Backend;
import com.fennora.bm.R;
import com.fennora.bm.activity.BuyAudioActivity;
import com.fennora.bm.activity.CourseDetailActivity;
import com.fennora.bm.activity.LoginActivity;
import com.fennora.bm.activity.PlayActivity;
import com.fennora.bm.adapter.CourseCatalogAdapter;
import com.fennora.lib.utils.SpUtil;
import com.lzx.starrysky.manager.MusicManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A28: nothing in the app creates the fragment; it is hosted here as Android would, in the
 * CourseDetailActivity its taps cast to, and handed the chapters through setData once they arrive.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCatalogFragmentTest {

    private ActivityController<CourseDetailActivity> host;

    private RecyclerView hostWith(String audioId) throws Exception {
        Backend.start();
        SpUtil.putUserId(RuntimeEnvironment.getApplication(), "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("audio_id", audioId);
        host = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        RecyclerView chapters = host.get().findViewById(R.id.rv_content);
        assertTrue(Backend.await(() -> chapters.getAdapter() != null));
        CourseCatalogFragment fragment = new CourseCatalogFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setData(((CourseCatalogAdapter) chapters.getAdapter()).getData());
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView().findViewById(R.id.rv_content);
    }

    private static TextView name(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.tv_name);
    }

    @After
    public void close() {
        host.pause().stop().destroy();
    }

    /** Chapters listed; a free one plays from its place among the free ones; the switched song's chapter is marked. */
    @Test
    public void listsPlaysFreeAndMarksSwitchedSong() throws Exception {
        RecyclerView list = hostWith("13");
        assertEquals(2, list.getChildCount());
        assertEquals("学而篇", name(list, 0).getText().toString());
        assertEquals("免费", ((TextView) list.getChildAt(0).findViewById(R.id.tv_free)).getText().toString());

        list.getChildAt(1).performClick();
        assertEquals(PlayActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1302", MusicManager.getInstance().getNowPlayingSongInfo().getSongId());

        MusicManager.getInstance().skipToPrevious();
        shadowOf(Looper.getMainLooper()).idle();
        int selected = ContextCompat.getColor(host.get(), R.color.bm_item_selected);
        assertEquals(selected, name(list, 0).getCurrentTextColor());
        assertNotEquals(selected, name(list, 1).getCurrentTextColor());
    }

    /** A paid chapter sends a signed-in user to buy the course; a guest's tap goes to login. */
    @Test
    public void paidChapterBuysGuestLogsIn() throws Exception {
        RecyclerView list = hostWith("14");
        View paid = list.getChildAt(1);
        assertEquals("付费", ((TextView) paid.findViewById(R.id.tv_free)).getText().toString());
        paid.performClick();
        Intent buy = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(BuyAudioActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("14", buy.getStringExtra("audio_id"));

        SpUtil.clearAllData();
        list.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
