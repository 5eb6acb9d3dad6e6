package com.fennora.lib.utils;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KKKKKTest {

    @Test
    public void showToastOnMainThreadAndFromBackground() throws Exception {
        KKKKK.showToast(RuntimeEnvironment.getApplication(), "清除成功");
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

        Thread thread = new Thread(() -> KKKKK.showToast(RuntimeEnvironment.getApplication(), "数据初始化失败"));
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("数据初始化失败", ShadowToast.getTextOfLatestToast());
    }
}
