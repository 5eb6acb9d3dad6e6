/*
 * Checks that CLog writes nothing before init, then logs only at or above the configured level
 * through android.util.Log, with a bracketed frame prefix on each message, as read back from
 * ShadowLog.
 */
package com.elnoren.log;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CLogTest {

    @After
    public void disable() {
        // Each test ends with logging disabled, so no level carries into the next test.
        CLog.init(CLog.LEVEL.DISABLED, "CLog");
    }

    @Test
    public void logsFromTheSetLevelWithAFramePrefix() {
        CLog.e("before init");
        assertTrue(ShadowLog.getLogsForTag("CLog").isEmpty());
        CLog.init(CLog.LEVEL.INFO, "Tag");
        // A null level and a blank tag leave the earlier INFO level and Tag in place, so i is
        // logged under Tag and d is dropped.
        CLog.init(null, " ");
        CLog.i("hello");
        CLog.d("quiet");
        Throwable tr = new IllegalStateException();
        CLog.w("T2", tr);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Tag");
        assertEquals(1, logs.size());
        assertEquals(Log.INFO, logs.get(0).type);
        assertTrue(logs.get(0).msg, logs.get(0).msg.matches("\\[.+\\]hello"));
        logs = ShadowLog.getLogsForTag("T2");
        assertEquals(2, logs.size());
        assertSame(tr, logs.get(1).throwable);
    }
}
