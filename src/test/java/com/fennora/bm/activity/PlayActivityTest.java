/*
 * Plays a course through PlayActivity and checks the shown song, the cover URL and the play button
 * icon across pause, resume, next and previous. ShadowMediaPlayer has no real media, so the test
 * registers info for the two audio URLs (ending "14-1" and "14-3") that playback reaches. A guest
 * opens CourseDetailActivity for audio "14" and taps free listening. PlayActivity is then built
 * from the intent that tap started.
 */
package com.fennora.bm.activity;

import android.content.Intent;
import android.os.Looper;

import com.bumptech.glide.request.SingleRequest;
import com.fennora.bm.Backend;
import com.fennora.bm.R;
import com.fennora.lib.utils.SpUtil;
import com.lzx.starrysky.manager.MusicManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    private static void click(PlayActivity p, int id) {
        p.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the song title, then compares the play button drawable by the resource id it was
     * created from. ic_play_pause is expected while playing and ic_play_start while paused.
     */
    private static void assertShows(PlayActivity p, String song, int playIcon) throws Exception {
        assertTrue(Backend.await(() -> song.equals(p.tvSongName.getText().toString())));
        assertEquals(playIcon, shadowOf(p.ivPlay.getDrawable()).getCreatedFromResId());
    }

    /** After free listening the player shows the song and its cover; pause, resume, next, previous. */
    @Test
    public void showsSongAndControlsPlayback() throws Exception {
        Backend.start();
        for (String n : new String[]{"1", "3"}) {
            // MediaInfo(60000, 0) gives each source a 60000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://app.example/audio/14-" + n + ".mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        SpUtil.putUserId(RuntimeEnvironment.getApplication(), "");
        CourseDetailActivity course = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("audio_id", "14")).setup().get();
        // The course title must have loaded before free listening is tapped.
        assertTrue(Backend.await(() -> course.tvTitle.length() > 0));
        course.findViewById(R.id.tv_freelook).performClick();
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, shadowOf(course).getNextStartedActivity()).setup();
        PlayActivity p = controller.get();

        assertTrue(Backend.await(MusicManager.getInstance()::isPlaying));
        assertShows(p, "人之初", R.mipmap.ic_play_pause);
        // Glide stores its request as the ImageView's tag. Reading SingleRequest's private "model"
        // field by reflection shows which URL the cover was asked to load.
        Field model = SingleRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        assertEquals("http://app.example/img/audio14.png", model.get(p.ivCover.getTag()));

        click(p, R.id.iv_play);
        assertShows(p, "人之初", R.mipmap.ic_play_start);
        click(p, R.id.iv_play);
        assertShows(p, "人之初", R.mipmap.ic_play_pause);
        click(p, R.id.iv_next);
        assertShows(p, "融四岁", R.mipmap.ic_play_pause);
        click(p, R.id.iv_pre);
        assertShows(p, "人之初", R.mipmap.ic_play_pause);
        controller.pause().stop().destroy();
    }
}
