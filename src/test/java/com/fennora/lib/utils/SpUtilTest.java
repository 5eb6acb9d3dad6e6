/*
 * Walks SpUtil through per-user keys, a user switch, removal, a string list and a full clear.
 * Storing a new id with putUserId hides values kept for the previous user, as user_phone reads
 * back empty after switching from 7 to 8.
 */
package com.fennora.lib.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SpUtilTest {

    @Test
    public void keysPerUserListsAndClearAll() {
        Context context = RuntimeEnvironment.getApplication();
        SpUtil.getUserId(context);
        // Starting from a cleared store keeps values from earlier tests in the same process from
        // leaking into the reads below.
        SpUtil.clearAllData();
        SpUtil.putUserId(context, "7");
        SpUtil.putString(context, "user_phone", "13800000000");
        assertEquals("7", SpUtil.getString(context, "user_id", ""));
        assertEquals("13800000000", SpUtil.getString(context, "user_phone", ""));

        SpUtil.putUserId(context, "8");
        assertEquals("", SpUtil.getString(context, "user_phone", ""));
        SpUtil.putString(context, "user_phone", "13900000000");
        SpUtil.removeString(context, "user_phone");
        assertEquals("", SpUtil.getString(context, "user_phone", ""));

        SpUtil.setDataList(context, "history", Arrays.asList("a", "b"));
        assertEquals(Arrays.asList("a", "b"), SpUtil.getDataList(context, "history"));

        SpUtil.clearAllData();
        assertEquals("", SpUtil.getUserId(context));
        // After clearAllData the list reads back empty, not null, and the user id as an empty
        // string.
        assertTrue(SpUtil.getDataList(context, "history").isEmpty());
    }
}
