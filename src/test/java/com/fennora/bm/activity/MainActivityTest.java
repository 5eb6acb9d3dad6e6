/*
 * Checks MainActivity's three bottom tabs and the fragment switching behind them. Right after
 * launch the activity is rotated to landscape through configurationChange. All later checks (the
 * Find list, the tab clicks and the single-visible-fragment count) run on the activity that call
 * returns. Each tab click is followed by an idle of the main looper so the fragment transaction
 * commits before visibility is read. The fragments are reached through their static getInstance
 * methods.
 */
package com.fennora.bm.activity;

import android.content.res.Configuration;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fennora.bm.Backend;
import com.fennora.bm.R;
import com.fennora.bm.fragment.ChatFragment;
import com.fennora.bm.fragment.FindFragment;
import com.fennora.bm.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Three tabs; Find shows first, filled from the stand-in; the tabs switch the fragment, one shown, after a rotation too. */
    @Test
    public void launchShowsThreeTabsAndFindFilled() throws Exception {
        Backend.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals("发现", ((TextView) activity.findViewById(R.id.rb_find)).getText().toString());
        assertEquals("话题", ((TextView) activity.findViewById(R.id.rb_chat)).getText().toString());
        assertEquals("我的", ((TextView) activity.findViewById(R.id.rb_mine)).getText().toString());
        assertTrue(FindFragment.getInstance().isVisible());
        Configuration rotated = new Configuration(activity.getResources().getConfiguration());
        rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange can return a new activity instance, so the reference is replaced.
        // Views looked up through the old one would belong to a discarded tree.
        activity = controller.configurationChange(rotated).get();

        RecyclerView news = activity.findViewById(R.id.rv_news);
        assertTrue(Backend.await(() -> news.getChildCount() > 0));
        assertEquals("学而篇", ((TextView) news.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        activity.findViewById(R.id.rb_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ChatFragment.getInstance().isVisible());
        assertFalse(FindFragment.getInstance().isVisible());
        // Counts every visible fragment in the support manager. Exactly one means Find was hidden,
        // not left layered under Chat.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).count());
        RecyclerView topics = ChatFragment.getInstance().getView().findViewById(R.id.rv_content);
        assertTrue(Backend.await(() -> topics.getAdapter().getItemCount() > 0));

        activity.findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MineFragment.getInstance().isVisible());
        assertFalse(ChatFragment.getInstance().isVisible());
        controller.pause().stop().destroy();
    }
}
