/*
 * Looks the activity up in the package manager under the package name plus
 * ".wxapi.WXEntryActivity", then runs it through Robolectric's setup and expects it to be
 * finishing.
 */
package com.fennora.bm.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** Declared exported under <package>.wxapi.WXEntryActivity, as WeChat starts it; it opens and closes. */
    @Test
    public void startedByNameOpensAndCloses() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity");
        // getActivityInfo throws NameNotFoundException when nothing is declared under this
        // component, so a misnamed entry fails here, before the exported check.
        ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        assertTrue(info.exported);

        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
