/*
 * Checks that LogUtil.e writes one error entry under tag "FZ" prefixed with "[thread name-thread
 * id] ", and that LogUtil.d writes nothing while DEBUG_MODE is false.
 */
package com.fennora.lib.utils;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Test
    public void logsWithThreadPrefixUnlessDebugIsOff() {
        Thread thread = Thread.currentThread();
        LogUtil.e("upload failed");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FZ");
        assertEquals(1, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals("[" + thread.getName() + "-" + thread.getId() + "] upload failed", logs.get(0).msg);

        LogUtil.DEBUG_MODE = false;
        try {
            LogUtil.d("quiet");
            assertEquals(1, ShadowLog.getLogsForTag("FZ").size());
        } finally {
            // DEBUG_MODE is static, so it is restored in finally to keep later tests in the same
            // JVM logging.
            LogUtil.DEBUG_MODE = true;
        }
    }
}
