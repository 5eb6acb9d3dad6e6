/*
 * Starts TimeCountUtil on a TextView and advances the main looper's clock: after one second the
 * text shows 59 seconds left and the view is not clickable; after sixty more the resend prompt is
 * back and the view is clickable again.
 */
package com.fennora.lib.utils;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimeCountUtilTest {

    @Test
    public void countsDownThenAllowsResend() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        new TimeCountUtil(view).start();
        // idleFor moves the looper's fake clock, so no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("59S后重新发送", view.getText().toString());
        assertFalse(view.isClickable());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", view.getText().toString());
        assertTrue(view.isClickable());
    }
}
