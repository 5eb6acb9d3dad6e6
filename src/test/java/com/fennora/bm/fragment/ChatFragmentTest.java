/*
 * Exercises MainActivity's chat tab. After rb_chat is tapped, the test reads ChatFragment's list,
 * where adapter position 0 is a banner head and the rest are topics, so a count of 11 is the head
 * plus 10 topics. Load-more must raise the count to 13, with 12 distinct topic ids. A pull refresh
 * must bring it back to 11 with still one banner, and a topic tap starts
 * CommentThinkDetailActivity with four topic extras. A second MainActivity must then show 11 items
 * from the cache without the looper running. row and assertOneBanner scroll a position into view
 * before reading its holder, because rows off screen have no view.
 */
package com.fennora.bm.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennora.bm.Backend;
import com.fennora.bm.R;
import com.fennora.bm.activity.CommentThinkDetailActivity;
import com.fennora.bm.activity.MainActivity;
import com.fennora.bm.adapter.ChatAdapter;
import com.fennora.bm.bean.ChatListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    /** Topics tab: page 1 under one banner head, load more appends page 2, pull refresh, tap, cache on the next start. */
    @Test
    public void topicsPageRefreshOpenAndCache() throws Exception {
        Backend.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.rb_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View root = ChatFragment.getInstance().getView();
        RecyclerView list = root.findViewById(R.id.rv_content);
        // 11 is the banner head plus the ten topics of page 1.
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == 11));
        View first = row(list, 1);
        assertEquals("第1期：怎样陪孩子读书？", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("说说你家的办法", ((TextView) first.findViewById(R.id.tv_sub_title)).getText().toString());
        assertOneBanner(list);

        list.scrollBy(0, 100000);
        // 13 is the head plus 12 topics. Counting distinct topic_id values from getData, which
        // excludes the head, proves page 2 added new topics rather than repeating page 1.
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == 13));
        Set<String> ids = new HashSet<>();
        for (ChatListBean.ListBean.TopicListBean topic : ((ChatAdapter) list.getAdapter()).getData()) ids.add(topic.getTopic_id());
        assertEquals(12, ids.size());

        // a pull: SwipeRefreshLayout calls its listener when the spinner's view animation ends, which Robolectric never ends
        SwipeRefreshLayout pull = root.findViewById(R.id.bga);
        // Calling the private listener directly does what the pull gesture would do, without
        // waiting on an animation that never ends here.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set first, so the wait on !isRefreshing only passes once the fragment has
        // handled the refresh and cleared the spinner.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        assertTrue(Backend.await(() -> !pull.isRefreshing()));
        // Back to 11 shows the refresh replaced both pages with page 1 instead of appending, and
        // the banner check shows the head was not duplicated.
        assertEquals(11, list.getAdapter().getItemCount());
        assertOneBanner(list);

        // Position 2 is the second topic, hence topic_id "2" and that topic's time, title and icon
        // in the extras.
        row(list, 2).performClick();
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CommentThinkDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("topic_id"));
        assertEquals("2020-03-02 09:00", detail.getStringExtra("topic_time"));
        assertEquals("说说你家的办法", detail.getStringExtra("topic_title"));
        assertEquals("http://api.example/img/topic2.png", detail.getStringExtra("topic_icon"));
        // The first activity is torn down so the next controller builds the tab afresh.
        controller.pause().stop().destroy();

        // the next start shows the cached reply before any answer can arrive (the looper is not run)
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.rb_chat).performClick();
        // executePendingTransactions attaches the fragment without idling the main looper, so
        // nothing delivered through the looper can have filled the list, and the 11 items must
        // come from the cache.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        RecyclerView cached = ChatFragment.getInstance().getView().findViewById(R.id.rv_content);
        assertEquals(11, cached.getAdapter().getItemCount());
        assertOneBanner(cached);
        controller.pause().stop().destroy();
    }

    /**
     * After the scroll, 50 ms of idle time lets the layout pass run; without it,
     * findViewHolderForAdapterPosition finds no holder and returns null.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertOneBanner(RecyclerView list) {
        // Whether after first load, refresh or cache, the head must hold exactly one child and its
        // banner pager exactly one page.
        ViewGroup head = (ViewGroup) row(list, 0);
        assertEquals(1, head.getChildCount());
        assertEquals(1, ((ViewPager) head.findViewById(R.id.bgaBanner)).getAdapter().getCount());
    }
}
