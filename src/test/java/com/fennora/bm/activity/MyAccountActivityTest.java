/*
 * Opens MyAccountActivity as user "1" and drives the wallet: the balance line, the recharge
 * options, the Alipay and WeChat Pay paths and the VIP link. The Config qualifier fixes a 360 by
 * 640 dp screen, so the number of laid-out option rows is the same on every run. open() starts
 * Backend, builds the screen and waits until the options list has exactly three child views. Both
 * tests depend on that wait before they touch a row.
 */
package com.fennora.bm.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fennora.bm.Backend;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MyAccountActivityTest {

    /**
     * open() sets this field and click() reads it, so open() must run before any click.
     */
    private MyAccountActivity activity;

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView open() throws Exception {
        Backend.start();
        SpUtil.putUserId(RuntimeEnvironment.getApplication(), "1");
        activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        RecyclerView options = activity.findViewById(R.id.rv_content);
        assertTrue(Backend.await(() -> options.getChildCount() == 3));
        return options;
    }

    /** Balance and recharge options; Alipay answers unpaid, so "支付失败" and the screen stays; VIP row. */
    @Test
    public void walletAndAlipayUnpaid() throws Exception {
        RecyclerView options = open();
        assertEquals("可用余额：20.00", ((TextView) activity.findViewById(R.id.tv_acccount)).getText().toString());
        assertEquals("¥30.00", ((TextView) options.getChildAt(1).findViewById(R.id.tv_price)).getText().toString());

        // Tapping row 1 selects the "¥30.00" option before Alipay is chosen and confirmed.
        options.getChildAt(1).performClick();
        click(R.id.rl_alipay);
        click(R.id.tv_ok);
        assertTrue(Backend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());

        click(R.id.rl_buyvip);
        assertEquals(VIPActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** WeChat pay hands the order to IWXAPI.sendReq (refused here: no WeChat app); the screen stays. */
    @Test
    public void wechatPayIsSentToTheSdk() throws Exception {
        open();
        click(R.id.rl_wxpay);
        click(R.id.tv_ok);
        // A refused WeChat send shows up only under the WeChat SDK's log tag. The test therefore
        // polls ShadowLog for an entry starting with "sendReq" instead of waiting for a result.
        assertTrue(Backend.await(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq"))));
        assertFalse(activity.isFinishing());
        // No toast at all is expected on the WeChat path, unlike Alipay's "支付失败".
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
