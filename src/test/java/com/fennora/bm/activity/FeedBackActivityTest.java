package com.fennora.bm.activity;

import android.os.Looper;
import android.widget.EditText;

import com.fennora.bm.Backend;
import com.fennora.bm.R;
import com.fennora.lib.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /** Blank text is refused with a toast; a signed-in user's text is stored by the stand-in and the screen closes. */
    @Test
    public void blankRefusedThenSentAndClosed() throws Exception {
        Backend.start();
        SpUtil.putUserId(RuntimeEnvironment.getApplication(), "1");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText field = activity.findViewById(R.id.et_content);
        // Three spaces count as blank, so the check trims the text before testing for emptiness.
        field.setText("   ");
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        String text = "feedback " + System.nanoTime();
        // The padding spaces must be gone in the stored content, which the exact JSON match below
        // checks.
        field.setText(" " + text + " ");
        activity.findViewById(R.id.tv_submit).performClick();
        assertTrue(Backend.await(activity::isFinishing));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        String stored = (String) Class.forName("backend.StubServer", true, ClassLoader.getSystemClassLoader())
                .getMethod("feedback").invoke(null);
        assertTrue(stored.contains("{\"user_id\":\"1\",\"content\":\"" + text + "\""));
    }
}
