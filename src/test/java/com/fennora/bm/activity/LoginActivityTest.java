/*
 * Exercises LoginActivity in two ways: a guest reaching it from the Mine tab of MainActivity, and
 * its input checks. The submit helper fills the phone and password fields, taps login and drains
 * the main looper, so validation toasts exist before the assertions run. Each test starts Backend
 * and stores an empty user id first, so the app begins signed out. The first test keeps the
 * MainActivity controller alive across the login and resumes it afterwards, to show that Mine
 * reloads with the stored user.
 */
package com.fennora.bm.activity;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.fennora.bm.API;
import com.fennora.bm.Backend;
import com.fennora.bm.R;
import com.fennora.bm.fragment.MineFragment;
import com.fennora.lib.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private LoginActivity submit(LoginActivity activity, String mobile, String password) {
        ((TextView) activity.findViewById(R.id.et_phone)).setText(mobile);
        ((TextView) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.tv_login).performClick();
        // Idling runs only the work already queued on the main thread, and a network reply may
        // still be pending. That is why callers wrap later checks in Backend.await.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Guest taps the Mine header, signs in; user_id and phone are stored, Mine shows the user. */
    @Test
    public void signInFromMineStoresUserAndMineShowsIt() throws Exception {
        Backend.start();
        SpUtil.putUserId(context, "");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment.getInstance().getView().findViewById(R.id.rl_actionbar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing and stopping MainActivity mirrors it going to the background while LoginActivity
        // is on top. The restart and resume further down bring it back so Mine reads the new
        // sign-in.
        main.pause().stop();

        // The login screen is built from the intent that Mine's header started, so it gets the
        // same extras a real launch would.
        LoginActivity login = submit(Robolectric.buildActivity(LoginActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get(), "13800000001", "123456");
        assertTrue(Backend.await(login::isFinishing));
        assertEquals("1", SpUtil.getString(context, "user_id", ""));
        assertEquals("13800000001", SpUtil.getString(context, "user_phone", ""));
        // This checks only the scheme of the login endpoint constant, not a live connection.
        assertTrue("the password goes over TLS", API.USER_LOGIN.startsWith("https://"));

        main.restart().resume();
        TextView name = MineFragment.getInstance().getView().findViewById(R.id.tv_name);
        assertTrue(Backend.await(() -> "小明".equals(name.getText().toString())));
        main.pause().stop().destroy();
    }

    /** An empty field is refused; a wrong password shows the stand-in's message and stays. */
    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        Backend.start();
        SpUtil.putUserId(context, "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, "", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        submit(login, "13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        submit(login, "13800000001", "000000");
        assertTrue(Backend.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A refused login must neither close the screen nor write a user id.
        assertFalse(login.isFinishing());
        assertEquals("", SpUtil.getString(context, "user_id", ""));
    }
}
