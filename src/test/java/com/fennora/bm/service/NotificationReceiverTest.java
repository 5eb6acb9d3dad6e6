/*
 * Checks that notification actions broadcast inside the app reach the StarrySky player. A shadow
 * of MusicManager records each updateFavoriteUI and updateLyricsUI call into a static list.
 * ShadowMediaPlayer gets media info for two audio URLs so playback can run, and course "14" is
 * opened as a guest and started through tv_freelook. send broadcasts each MyApplication action to
 * this package and idles the looper. After each send the test checks the player's state, the
 * current song or the recorded updates.
 */
package com.fennora.bm.service;

import android.app.Application;
import android.content.Intent;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.widget.TextView;

import com.fennora.bm.Backend;
import com.fennora.bm.R;
import com.fennora.bm.activity.CourseDetailActivity;
import com.fennora.bm.app.MyApplication;
import com.fennora.lib.utils.SpUtil;
import com.lzx.starrysky.manager.MusicManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shadow applies to every test in the class, so the player's calls to these two methods are
 * recorded instead of run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NotificationReceiverTest.NotificationButtons.class)
public class NotificationReceiverTest {

    /** Test-only: records the notification's favourite and lyrics updates, which the player stand-in does not show. */
    @Implements(MusicManager.class)
    public static class NotificationButtons {
        /**
         * Static, so it gathers calls across the class; the one test expects exactly its two
         * entries in send order.
         */
        static final List<String> updates = new ArrayList<>();

        @Implementation
        protected void updateFavoriteUI(boolean isFavorite) {
            updates.add("favorite " + isFavorite);
        }

        @Implementation
        protected void updateLyricsUI(boolean isChecked) {
            updates.add("lyrics " + isChecked);
        }
    }

    /** Sends the action as the notification does; Android hands it to the manifest's receiver. */
    private static void send(String action) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        // Idling lets the receiver run and the player apply the action before the caller checks
        // its state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String song() {
        return MusicManager.getInstance().getNowPlayingSongInfo().getSongName();
    }

    /** Play/pause toggles, next and previous switch the song, favourite and lyrics reach the player. */
    @Test
    public void actionsReachThePlayer() throws Exception {
        Backend.start();
        for (String n : new String[]{"1", "3"}) {
            // ShadowMediaPlayer needs media info for a data source before it can prepare it; each
            // URL here is given 60000 ms of length and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://app.example/audio/14-" + n + ".mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // An empty id makes this a guest session.
        SpUtil.putUserId(RuntimeEnvironment.getApplication(), "");
        CourseDetailActivity course = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("audio_id", "14")).setup().get();
        MusicManager player = MusicManager.getInstance();
        // A non-empty tv_title shows the course reply has been applied, so tv_freelook has audio
        // to play.
        assertTrue(Backend.await(() -> ((TextView) course.findViewById(R.id.tv_title)).length() > 0));
        course.findViewById(R.id.tv_freelook).performClick();
        assertTrue(Backend.await(player::isPlaying));

        send(MyApplication.ACTION_PLAY_OR_PAUSE);
        // The same action is sent twice: the first pauses, the second resumes play.
        assertEquals(PlaybackState.STATE_PAUSED, player.getState());
        send(MyApplication.ACTION_PLAY_OR_PAUSE);
        assertTrue(player.isPlaying());
        send(MyApplication.ACTION_NEXT);
        // Songs are checked by name: NEXT moves to "融四岁", and PRE afterwards returns to "人之初".
        assertEquals("融四岁", song());
        assertTrue(player.isPlaying());
        send(MyApplication.ACTION_PRE);
        assertEquals("人之初", song());
        send(MyApplication.ACTION_FAVORITE);
        send(MyApplication.ACTION_LYRICS);
        // Each action is sent once, and both handlers were called with true, in the order the
        // broadcasts were sent.
        assertEquals(Arrays.asList("favorite true", "lyrics true"), NotificationButtons.updates);
    }
}
