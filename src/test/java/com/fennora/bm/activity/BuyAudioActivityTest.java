package com.fennora.bm.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fennora.bm.Backend;
import com.fennora.bm.PaidPayTask;
import com.fennora.bm.R;
import com.fennora.lib.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyAudioActivityTest {

    private static void click(BuyAudioActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opened as course detail's go study opens it. */
    private static BuyAudioActivity open() {
        Backend.start();
        // The user id is saved before the activity is built, so the screen sees a signed-in user
        // from its first setup.
        SpUtil.putUserId(RuntimeEnvironment.getApplication(), "1");
        return Robolectric.buildActivity(BuyAudioActivity.class, new Intent(RuntimeEnvironment.getApplication(), BuyAudioActivity.class)
                .putExtra("audio_id", "14").putExtra("audio_price", "¥19.90").putExtra("audio_title", "三字经故事")).setup().get();
    }

    /** The course and its price; Alipay answers unpaid, WeChat gets the order. */
    @Test
    public void showsCourseAndPaysUnpaid() throws Exception {
        BuyAudioActivity a = open();
        assertEquals("课程 : 三字经故事", ((TextView) a.findViewById(R.id.tv_course_title)).getText().toString());
        assertEquals("价格 : ¥19.90", ((TextView) a.findViewById(R.id.tv_course_price)).getText().toString());

        click(a, R.id.rl_alipay);
        // The row clicked just before tv_ok picks the payment route, as the two different outcomes
        // in this test show.
        click(a, R.id.tv_ok);
        assertTrue(Backend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());

        click(a, R.id.rl_wxpay);
        click(a, R.id.tv_ok);
        // The WeChat path is checked only through the SDK's log: a "sendReq" entry under its tag
        // shows the request was handed to the SDK.
        assertTrue(Backend.await(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq"))));
        assertFalse(a.isFinishing());
    }

    /** Paid (test-only PayTask): the course is ordered, PayEvent closes the screen. */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void alipayPaidFinishes() throws Exception {
        BuyAudioActivity a = open();
        click(a, R.id.rl_alipay);
        click(a, R.id.tv_ok);
        // Success closes the screen; await polls isFinishing while idling the looper.
        assertTrue(Backend.await(a::isFinishing));
        // The order string reaches PaidPayTask URL-encoded, so it is decoded before searching for
        // the JSON subject field that carries the course title.
        assertTrue(URLDecoder.decode(PaidPayTask.order, "UTF-8").contains("\"subject\":\"三字经故事\""));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
