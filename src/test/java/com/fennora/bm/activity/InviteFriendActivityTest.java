/*
 * Drives InviteFriendActivity under Robolectric for a signed-in user and checks its share flow end
 * to end. Backend is started and user id "1" is stored before the activity is built, so the screen
 * has a user when it loads. Clicking the invite view must raise an AlertDialog titled "分享" that
 * lists two WeChat targets, and picking one must end in a failure toast.
 */
package com.fennora.bm.activity;

import android.widget.TextView;

import com.fennora.bm.Backend;
import com.fennora.bm.R;
import com.fennora.lib.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {

    /**
     * Invite opens the share board; a choice fetches the stand-in's common share info and
     * shares it; the listener toasts the outcome (failure: no WeChat client here).
     */
    @Test
    public void invitesThroughShareBoard() throws Exception {
        Backend.start();
        SpUtil.putUserId(RuntimeEnvironment.getApplication(), "1");
        InviteFriendActivity activity = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        assertEquals("邀请好友", ((TextView) activity.findViewById(R.id.tv_titles)).getText().toString());
        activity.findViewById(R.id.tv_invite).performClick();
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("分享", board.getTitle().toString());
        assertArrayEquals(new CharSequence[]{"微信", "微信朋友圈"}, board.getItems());

        // Index 1 is the second entry, "微信朋友圈". The outcome toast comes later than the click, so
        // it is checked through Backend.await and not read at once.
        board.clickOnItem(1);
        assertTrue(Backend.await(() -> "失败了".equals(ShadowToast.getTextOfLatestToast())));
    }
}
