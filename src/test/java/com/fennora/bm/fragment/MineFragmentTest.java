/*
 * Tests the Mine tab for a signed-in user and for a guest. openMine starts Backend, stores the
 * user id before MainActivity is set up, switches to rb_mine and idles so MineFragment's view
 * exists. assertRowsOpen clicks each id in ROWS in order and compares the started activity with
 * the class at the same index, so targets must list one class per row in ROWS order. The signed-in
 * test waits for the name and avatar from the user-info reply. The guest test reads "游客" without
 * waiting.
 */
package com.fennora.bm.fragment;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennora.bm.Backend;
import com.fennora.bm.R;
import com.fennora.bm.activity.FeedBackActivity;
import com.fennora.bm.activity.InviteFriendActivity;
import com.fennora.bm.activity.LoginActivity;
import com.fennora.bm.activity.MainActivity;
import com.fennora.bm.activity.MyAccountActivity;
import com.fennora.bm.activity.PersonInfoActivity;
import com.fennora.bm.activity.SettingActivity;
import com.fennora.bm.activity.StudyedCourseActivity;
import com.fennora.lib.utils.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Order matters: assertRowsOpen pairs ROWS[i] with targets[i], so a new row needs its target
     * class at the same index.
     */
    private static final int[] ROWS = {R.id.rl_actionbar, R.id.cov_online, R.id.cov_looked, R.id.cov_friend, R.id.cov_myaccount, R.id.cov_setting};
    /**
     * Set by openMine and destroyed by close after each test.
     */
    private ActivityController<MainActivity> controller;

    /** Opens the Mine tab from the start as the given user ("" = guest). */
    private MainActivity openMine(String userId) {
        Backend.start();
        // The id is stored before setup so every screen built afterwards sees the intended user,
        // or a guest for "".
        SpUtil.putUserId(RuntimeEnvironment.getApplication(), userId);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private void assertRowsOpen(MainActivity activity, Class<?>... targets) {
        for (int i = 0; i < ROWS.length; i++) {
            MineFragment.getInstance().getView().findViewById(ROWS[i]).performClick();
            // Idling runs any work the click posted, so its started intent is there to read.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes each intent it returns, so every row is checked
            // against its own navigation alone.
            assertEquals(targets[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /** Signed in: name and avatar from get_user_info; each row opens its screen. */
    @Test
    public void signedInShowsUserAndRowsOpenTheirScreens() throws Exception {
        MainActivity activity = openMine("1");
        TextView name = MineFragment.getInstance().getView().findViewById(R.id.tv_name);
        ImageView head = MineFragment.getInstance().getView().findViewById(R.id.iv_head);
        // Glide clears the layout's picture when it starts, so a drawable means user_img has loaded
        assertTrue(Backend.await(() -> "小明".equals(name.getText().toString()) && head.getDrawable() != null));
        assertRowsOpen(activity, PersonInfoActivity.class, FeedBackActivity.class, StudyedCourseActivity.class,
                InviteFriendActivity.class, MyAccountActivity.class, SettingActivity.class);
    }

    /** Guest: "游客", every row but settings leads to login. */
    @Test
    public void guestRowsLeadToLoginExceptSettings() {
        MainActivity activity = openMine("");
        assertEquals("游客", ((TextView) MineFragment.getInstance().getView().findViewById(R.id.tv_name)).getText().toString());
        // For a guest, only the settings row opens its own screen; the other five rows all go to
        // LoginActivity.
        assertRowsOpen(activity, LoginActivity.class, LoginActivity.class, LoginActivity.class,
                LoginActivity.class, LoginActivity.class, SettingActivity.class);
    }
}
