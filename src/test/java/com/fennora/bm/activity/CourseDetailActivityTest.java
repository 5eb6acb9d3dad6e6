package com.fennora.bm.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennora.bm.Backend;
import com.fennora.bm.R;
import com.fennora.lib.utils.SpUtil;
import com.lzx.starrysky.manager.MusicManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CourseDetailActivityTest {

    /** As Find, recommend and search open a course; signs in userId first ("" = guest). */
    private static CourseDetailActivity open(String userId, String audioId) throws Exception {
        Backend.start();
        SpUtil.putUserId(RuntimeEnvironment.getApplication(), userId);
        CourseDetailActivity a = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("audio_id", audioId)).setup().get();
        assertTrue(Backend.await(() -> chapters(a).getChildCount() > 1));
        return a;
    }

    private static RecyclerView chapters(CourseDetailActivity a) {
        return a.findViewById(R.id.rv_content);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks view (a button or a chapter row) and returns the screen it started. */
    private static Intent tap(CourseDetailActivity a, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    private static void assertPlays(String song, int songs, Intent started) {
        assertOpens(PlayActivity.class, started);
        assertEquals(song, MusicManager.getInstance().getNowPlayingSongInfo().getSongName());
        assertEquals(songs, MusicManager.getInstance().getPlayList().size());
    }

    /** A paid course: info, chapters marked free/paid, the purchase bar; go study opens the purchase. */
    @Test
    public void paidCourseShowsInfoAndGoStudyBuys() throws Exception {
        CourseDetailActivity a = open("2", "14");
        assertEquals("三字经故事", a.tvTitle.getText().toString());
        assertEquals("3 15分钟", a.tvIntro.getText().toString());
        assertEquals("5300次播放", a.tvBuynum.getText().toString());
        assertEquals("王老师", a.tvCourseInfoTitle.getText().toString());
        assertEquals("把三字经讲成故事。", a.tvCoursebg.getText().toString());
        assertEquals("孟母三迁", text(chapters(a).getChildAt(1), R.id.tv_name));
        assertEquals("付费", text(chapters(a).getChildAt(1), R.id.tv_free));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_bottom).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_bottom_size).getVisibility());

        Intent buy = tap(a, a.findViewById(R.id.tv_gostudy));
        assertOpens(BuyAudioActivity.class, buy);
        assertEquals("14", buy.getStringExtra("audio_id"));
        assertEquals("¥19.90", buy.getStringExtra("audio_price"));
        assertEquals("三字经故事", buy.getStringExtra("audio_title"));
    }

    /** A guest is sent to login by go study and by a chapter, but may listen to the free chapters. */
    @Test
    public void guestLogsInButListensFree() throws Exception {
        CourseDetailActivity a = open("", "14");
        assertOpens(LoginActivity.class, tap(a, a.findViewById(R.id.tv_gostudy)));
        assertOpens(LoginActivity.class, tap(a, chapters(a).getChildAt(0)));
        assertPlays("人之初", 2, tap(a, a.findViewById(R.id.tv_freelook)));
    }

    /** A free chapter plays from its place among the free chapters (a paid one lies between); a paid one opens the purchase. */
    @Test
    public void chapterTapPlaysFreeOrBuysPaid() throws Exception {
        CourseDetailActivity a = open("2", "14");
        assertPlays("人之初", 2, tap(a, chapters(a).getChildAt(0)));
        assertPlays("融四岁", 2, tap(a, chapters(a).getChildAt(2)));
        assertOpens(BuyAudioActivity.class, tap(a, chapters(a).getChildAt(1)));
    }

    /** A course without paid chapters hides the purchase bar; go study plays it all. */
    @Test
    public void freeCourseGoStudyPlaysAll() throws Exception {
        CourseDetailActivity a = open("2", "13");
        assertEquals(View.GONE, a.findViewById(R.id.rl_bottom).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_bottom_size).getVisibility());
        assertPlays("学而篇", 2, tap(a, a.findViewById(R.id.tv_gostudy)));
    }

    /** A VIP hears a VIP-free course whole, chapters opened; another paid course still asks for payment, its free chapters play. */
    @Test
    public void vipOpensVipFreeCourseOnly() throws Exception {
        Backend.start();
        Backend.setUser("2", "is_vip", "1");
        try {
            CourseDetailActivity a = open("2", "15");
            assertTrue(a.isVip);
            assertEquals(View.GONE, a.findViewById(R.id.rl_bottom).getVisibility());
            assertEquals("免费", text(chapters(a).getChildAt(1), R.id.tv_free));
            assertEquals(View.VISIBLE, a.findViewById(R.id.rl_bottom_size).getVisibility());
            assertPlays("春晓", 2, tap(a, chapters(a).getChildAt(1)));

            CourseDetailActivity paid = open("2", "14");
            assertTrue(paid.isVip);
            assertOpens(BuyAudioActivity.class, tap(paid, paid.findViewById(R.id.tv_gostudy)));
            assertPlays("融四岁", 2, tap(paid, chapters(paid).getChildAt(2)));
        } finally {
            Backend.setUser("2", "is_vip", "0");
        }
    }
}
