/*
 * Checks that ToastUtil.showToast shows its text both when called on the main thread and from
 * another thread, and that ToastWithImage puts an ImageView with the given drawable above a
 * TextView with the text.
 */
package com.fennora.lib.utils;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennora.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void showToastOnMainThreadAndFromBackground() throws Exception {
        ToastUtil.showToast(RuntimeEnvironment.getApplication(), "清除成功");
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

        // The worker is joined and the main looper idled before checking, so a toast posted to the
        // main thread has been shown by then.
        Thread thread = new Thread(() -> ToastUtil.showToast(RuntimeEnvironment.getApplication(), "数据初始化失败"));
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("数据初始化失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toastWithImageShowsImageAboveText() {
        ToastUtil.ToastWithImage(RuntimeEnvironment.getApplication(), "收藏成功", R.mipmap.lib_ic_arrow_right);
        // The toast's custom view is expected to be a LinearLayout with the image at child 0 and
        // the text at child 1.
        LinearLayout view = (LinearLayout) ShadowToast.getLatestToast().getView();
        assertNotNull(((ImageView) view.getChildAt(0)).getDrawable());
        assertEquals("收藏成功", ((TextView) view.getChildAt(1)).getText().toString());
    }
}
