/*
 * Tests the Find tab that MainActivity shows first, as a guest. launch starts Backend, stores an
 * empty user id, builds the activity and waits for rv_think to fill. close destroys the controller
 * after each test. tap clicks a view, idles the main looper and returns the next started intent,
 * or null when the click starts nothing, so tests can assert both navigation and its absence. The
 * cache test edits the reply that FindFragment's ACache holds under "cache_findfragment". It reads
 * rv_news while the fragment view is created, to prove the cached reply is shown before the fresh
 * one replaces it.
 */
package com.fennora.bm.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennora.bm.Backend;
import com.fennora.bm.R;
import com.fennora.bm.activity.CourseDetailActivity;
import com.fennora.bm.activity.LookMoreByTagActivity;
import com.fennora.bm.activity.MainActivity;
import com.fennora.bm.activity.PlayActivity;
import com.fennora.bm.activity.RecommendActivity;
import com.fennora.bm.activity.ThinkNobleActivity;
import com.fennora.bm.activity.WebviewActivity;
import com.fennora.bm.bean.DayAudioListBean;
import com.fennora.bm.cache.ACache;
import com.fennora.lib.utils.SpUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzx.starrysky.manager.MusicManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        Backend.start();
        // An empty id makes every test here a guest session, matching the guest convention in
        // MineFragmentTest.
        SpUtil.putUserId(RuntimeEnvironment.getApplication(), "");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        RecyclerView think = activity.findViewById(R.id.rv_think);
        // rv_think filling is taken as the sign that the home reply has been applied; the tests
        // read the other sections without waiting again.
        assertTrue(Backend.await(() -> think.getAdapter().getItemCount() > 0));
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private Intent tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each tap sees only what it
        // started, and null when nothing started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent tap(int id) {
        return tap(activity.findViewById(id));
    }

    private Intent tapItem(int list, int position) {
        // getChildAt counts attached children, so position matches the adapter position only while
        // the list still shows its first item.
        return tap(((RecyclerView) activity.findViewById(list)).getChildAt(position));
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Every section filled from homeV1; the reply is cached and shown on the next start, then the new reply's tags. */
    @Test
    public void homeSectionsFromStandInThenFromCache() throws Exception {
        // Counts from the home reply: two banner pages, three latest plays, four recommendations
        // and two tag pages.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.bgaBanner)).getAdapter().getCount());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_news)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rv_recommend)).getAdapter().getItemCount());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        // "学而篇" is the chapter name of the first latest-play item, the same name the player
        // reports after that item is tapped in the next test.
        ACache cache = FindFragment.getInstance().mACache;
        String reply = cache.getAsString("cache_findfragment");
        assertTrue(reply.contains("学而篇"));

        controller.pause().stop().destroy();
        // the cached reply has one tag; the stand-in's, which follows it, has two
        JsonObject cached = new JsonParser().parse(reply.replace("学而篇", "缓存篇")).getAsJsonObject();
        cached.getAsJsonObject("list").getAsJsonArray("audio_tag_list").remove(1);
        cache.put("cache_findfragment", cached.toString());
        // Only create runs here, so the lifecycle callback is registered before start and resume
        // build and show the fragment view.
        controller = Robolectric.buildActivity(MainActivity.class).create();
        String[] shown = new String[1];
        // The false flag registers the callback on this FragmentManager only, not on child
        // fragment managers.
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                // read as the view is made, before the stand-in's reply can replace it
                RecyclerView news = v.findViewById(R.id.rv_news);
                // Item 0 of rv_news carries the swapped chapter name, so reading it at view
                // creation shows which reply filled the list.
                shown[0] = ((DayAudioListBean) ((BaseQuickAdapter) news.getAdapter()).getItem(0)).getChapter_name_label();
            }
        }, false);
        controller.start().resume().visible();
        assertEquals("缓存篇", shown[0]);
        activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Two tag pages again means the fresh reply has replaced the one-tag cached reply. Page
        // 1's "more" link then gives tag_id "2", a tag the cached reply no longer had.
        assertTrue(Backend.await(() -> pager.getAdapter().getCount() == 2));
        pager.setCurrentItem(1);
        assertEquals("2", tap(R.id.tv_lookmore_viewpager).getStringExtra("tag_id"));
    }

    /** Banner (url and audio), latest play, recommend and like taps. */
    @Test
    public void bannerAndItemTapsOpenTheirScreens() {
        ViewPager banner = activity.findViewById(R.id.bgaBanner);
        // Banner page 0 carries a url and opens WebviewActivity; page 1 carries an audio id and
        // opens CourseDetailActivity.
        Intent web = tap(banner.getChildAt(0));
        assertEquals(WebviewActivity.class.getName(), name(web));
        assertEquals("http://app.example/page/reading.html", web.getStringExtra("url"));
        assertEquals("春季读书会", web.getStringExtra("title"));
        Intent audio = tap(banner.getChildAt(1));
        assertEquals(CourseDetailActivity.class.getName(), name(audio));
        assertEquals("13", audio.getStringExtra("audio_id"));

        // A latest-play tap starts PlayActivity and leaves the player with a one-song list headed
        // by that chapter.
        assertEquals(PlayActivity.class.getName(), name(tapItem(R.id.rv_news, 0)));
        assertEquals("学而篇", MusicManager.getInstance().getNowPlayingSongInfo().getSongName());
        assertEquals(1, MusicManager.getInstance().getPlayList().size());

        // Recommend row 1 maps to audio "2", and like row 0 maps to audio "13", the same course as
        // banner page 1.
        Intent recommend = tapItem(R.id.rv_recommend, 1);
        assertEquals(CourseDetailActivity.class.getName(), name(recommend));
        assertEquals("2", recommend.getStringExtra("audio_id"));
        Intent like = tapItem(R.id.rv_think, 0);
        assertEquals(CourseDetailActivity.class.getName(), name(like));
        assertEquals("13", like.getStringExtra("audio_id"));
    }

    /** Player icon (toast when nothing is queued), the "more" links, latest-plays refresh. */
    @Test
    public void playerIconMoreLinksAndLatestRefresh() throws Exception {
        // With an empty queue the player icon starts nothing and shows a toast instead, so tap
        // returns null.
        MusicManager.getInstance().getPlayList().clear();
        assertEquals(null, tap(R.id.iv_right));
        assertEquals("先选择播放内容", ShadowToast.getTextOfLatestToast());
        // Tapping latest play 0 queues a song, after which the same icon opens PlayActivity.
        tapItem(R.id.rv_news, 0);
        assertEquals(PlayActivity.class.getName(), name(tap(R.id.iv_right)));

        // The link follows the tag page on show: page 0 gives tag "1" "亲子教育", and page 1 gives tag
        // "2" "国学经典".
        Intent tag = tap(R.id.tv_lookmore_viewpager);
        assertEquals(LookMoreByTagActivity.class.getName(), name(tag));
        assertEquals("亲子教育", tag.getStringExtra("tag_name"));
        assertEquals("1", tag.getStringExtra("tag_id"));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        tag = tap(R.id.tv_lookmore_viewpager);
        assertEquals("国学经典", tag.getStringExtra("tag_name"));
        assertEquals("2", tag.getStringExtra("tag_id"));
        assertEquals(RecommendActivity.class.getName(), name(tap(R.id.tv_lookmore_recommend)));
        assertEquals(ThinkNobleActivity.class.getName(), name(tap(R.id.tv_lookmore_think)));

        RecyclerView news = activity.findViewById(R.id.rv_news);
        // The latest-plays "more" link starts no screen; it loads more into rv_news, seen as the
        // count rising above the three items from launch.
        assertEquals(null, tap(R.id.tv_lookmore_news));
        assertTrue(Backend.await(() -> news.getAdapter().getItemCount() > 3));
    }

    /** The share board's WeChat choice fetches the share info and reports that WeChat is missing. */
    @Test
    public void shareFromFindReachesTheShareListener() throws Exception {
        tap(R.id.iv_share);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享", shadowOf(board).getTitle().toString());
        // Item 0 is the WeChat choice. The share info is fetched first, so the failure toast only
        // appears later and must be awaited.
        shadowOf(board).clickOnItem(0);
        assertTrue(Backend.await(() -> "失败了".equals(ShadowToast.getTextOfLatestToast())));
    }
}
