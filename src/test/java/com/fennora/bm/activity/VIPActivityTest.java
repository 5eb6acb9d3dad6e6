/*
 * Covers buying a VIP plan. openPlans reaches VIPActivity the way a user does: it taps rl_buyvip
 * in MyAccountActivity, builds the started intent, and waits for two plan rows. Each test then
 * picks a channel (rl_alipay or rl_wxpay), optionally taps a plan row, and presses tv_ok. The
 * tests check a "支付失败" toast, a WeChat SDK send logged under its tag, or, with PaidPayTask
 * shadowing Alipay's PayTask, the recorded order and both screens finishing.
 */
package com.fennora.bm.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VIPActivityTest {

    /**
     * Kept by openPlans so the paid test can assert that the account screen closes too when the
     * payment succeeds.
     */
    private MyAccountActivity account;

    /** MyAccountActivity's rl_buyvip opens the plans; waits for them. */
    private VIPActivity openPlans() throws Exception {
        Backend.start();
        SpUtil.putUserId(RuntimeEnvironment.getApplication(), "1");
        account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.rl_buyvip).performClick();
        // Building VIPActivity from the intent the account screen actually started keeps whatever
        // extras that screen passed along.
        VIPActivity vip = Robolectric.buildActivity(VIPActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        RecyclerView plans = vip.findViewById(R.id.rv_content);
        // Both plan rows must be laid out before a test taps row 1.
        assertTrue(Backend.await(() -> plans.getChildCount() == 2));
        return vip;
    }

    private static void click(VIPActivity vip, int id) {
        vip.findViewById(id).performClick();
        // Idling runs the click's posted work, so the next step sees the chosen channel or the
        // sent order.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The plans from vip_list_info; Alipay answers unpaid: "支付失败" and the screen stays. */
    @Test
    public void plansShownAndAlipayUnpaidStays() throws Exception {
        VIPActivity vip = openPlans();
        RecyclerView plans = vip.findViewById(R.id.rv_content);
        assertEquals("年度会员", ((TextView) plans.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("¥298.00", ((TextView) plans.getChildAt(1).findViewById(R.id.tv_price)).getText().toString());
        click(vip, R.id.rl_alipay);
        // Row 1 is the yearly plan checked above; tapping it makes that plan the one ordered when
        // tv_ok is pressed.
        plans.getChildAt(1).performClick();
        click(vip, R.id.tv_ok);
        // The toast only appears after the order request and the payment answer, so it is awaited
        // rather than read at once.
        assertTrue(Backend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(vip.isFinishing());
    }

    /** WeChat: the order's parameters go to the WeChat SDK (no WeChat app here, so it refuses). */
    @Test
    public void wechatSendsPayRequest() throws Exception {
        VIPActivity vip = openPlans();
        click(vip, R.id.rl_wxpay);
        click(vip, R.id.tv_ok);
        // ShadowLog captures the WeChat SDK's log output. A "sendReq" line under this tag shows
        // the request reached the SDK, even though no WeChat app is present to take it.
        assertTrue(Backend.await(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq"))));
        assertFalse(vip.isFinishing());
    }

    /** Paid (test-only PayTask): the chosen plan is ordered, PayEvent closes this screen and the waiting account screen. */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void alipayPaidPostsPayEventAndFinishes() throws Exception {
        VIPActivity vip = openPlans();
        click(vip, R.id.rl_alipay);
        ((RecyclerView) vip.findViewById(R.id.rv_content)).getChildAt(1).performClick();
        click(vip, R.id.tv_ok);
        assertTrue(Backend.await(vip::isFinishing));
        // The order string PaidPayTask recorded is URL-encoded, so it is decoded before looking
        // for the plan's JSON subject.
        assertTrue(URLDecoder.decode(PaidPayTask.order, "UTF-8").contains("\"subject\":\"年度会员\""));
        // The account screen finishing shows PayEvent also reached that waiting screen, not only
        // VIPActivity.
        assertTrue(account.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
