/*
 * Follows the Find tab's "more" link for a tag into LookMoreByTagActivity and checks the title,
 * the paging and the navigation. MainActivity only produces the launch intent: it is destroyed
 * once the intent is captured, and the tag screen is built from that intent. Paging is driven by
 * scrolling far past the end, which fires the list's load more. The counts expect a first page of
 * 10 rows and a total of 12 after the second page.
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
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LookMoreByTagActivityTest {

    /** Find's tag "more" opens the tag's audios under its name, paged; a tap opens the course. */
    @Test
    public void tagMoreFromFindPagesAudios() throws Exception {
        Backend.start();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView news = main.get().findViewById(R.id.rv_news);
        // Waits for Find's content before tapping "more", so the tap lands on a loaded page.
        assertTrue(Backend.await(() -> news.getChildCount() > 0));
        main.get().findViewById(R.id.tv_lookmore_viewpager).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop().destroy();

        LookMoreByTagActivity activity = Robolectric.buildActivity(LookMoreByTagActivity.class, intent).setup().get();
        assertEquals("亲子教育", ((TextView) activity.findViewById(R.id.tv_titles)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_content);
        assertTrue(Backend.await(() -> list.getChildCount() > 0));
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() > 10));
        assertEquals(12, list.getAdapter().getItemCount());

        // A second scroll brings the appended rows into view, so the last child is item 12. Its
        // tap must pass that item's audio id, "12", to CourseDetailActivity.
        list.scrollBy(0, 100000);
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("亲子沟通第12课", ((TextView) last.findViewById(R.id.tv_name)).getText().toString());
        last.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("audio_id"));
    }
}
