/*
 * Launches NewsActivity directly and checks its list paging and the hand-off to the web page. The
 * first page holds 10 rows. Scrolling far past the end fires load more, and the total becomes 13.
 * Tapping the last row must start WebviewActivity with that item's url and title as extras.
 */
package com.fennora.bm.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennora.bm.Backend;
import com.fennora.bm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    /** Started as Android would (nothing in the app starts it): page 1, then page 2 on load more; a tap opens the web page. */
    @Test
    public void listsPagesAndOpensNews() throws Exception {
        Backend.start();
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        assertEquals("学堂新闻", ((TextView) activity.findViewById(R.id.tv_titles)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_content);
        assertTrue(Backend.await(() -> list.getChildCount() > 0));
        assertEquals(10, list.getAdapter().getItemCount());

        list.scrollBy(0, 100000);
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() > 10));
        assertEquals(13, list.getAdapter().getItemCount());
        // The second scroll moves the appended rows on screen, so the last child is the thirteenth
        // item, "学堂新闻第13期".
        list.scrollBy(0, 100000);
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("学堂新闻第13期", ((TextView) last.findViewById(R.id.tv_title)).getText().toString());

        last.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app.example/article/13.html", web.getStringExtra("url"));
        assertEquals("学堂新闻第13期", web.getStringExtra("title"));
    }
}
