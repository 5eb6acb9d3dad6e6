/*
 * Checks SettingActivity's cache clearing with its storage permission, the about screen and the
 * rate link. open() writes a 2048-byte file into a cache subfolder before building the screen, so
 * the cache row starts at a known size. answer() takes the last permission request, checks that it
 * asks for WRITE_EXTERNAL_STORAGE first, and feeds back one result. A grant clears the cache; a
 * refusal leaves the file and finishes the activity.
 */
package com.fennora.bm.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.fennora.bm.R;
import com.fennora.lib.view.CustomItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity open() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // The subfolder makes the size count and the clearing reach nested files, not only
        // top-level ones.
        new File(cache, "sub").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "sub/old.bin"))) {
            // 2048 bytes at 1024 bytes per KB is the "2.00KB" the cache row must show.
            out.write(new byte[2048]);
        }
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static void click(SettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(SettingActivity activity, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Robolectric does not answer permission prompts, so the callback is called directly with
        // the request code that was asked for.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Cache size shown, cleared once storage is granted; about shows name and version; rate opens the market. */
    @Test
    public void cacheAboutAndRate() throws Exception {
        SettingActivity activity = open();
        CustomItemView cache = activity.findViewById(R.id.civ_clearcache);
        assertEquals("2.00KB", cache.getTv_right());
        click(activity, R.id.civ_clearcache);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        // After a grant the row recomputes to "0B" and a success toast is shown.
        assertEquals("0B", cache.getTv_right());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.civ_aboutus);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertTrue(shadowOf(about.getWindow().getDecorView()).innerText().contains(about.getString(R.string.app_name)));

        click(activity, R.id.civ_evaluateus);
        // The market intent is looked up on the application's shadow, where the start from the
        // rate tap is recorded.
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.fennora.bm", market.getDataString());
    }

    /** Storage refused leaves the cache and closes the screen. */
    @Test
    public void refusedStorageKeepsCacheAndCloses() throws Exception {
        SettingActivity activity = open();
        click(activity, R.id.civ_clearcache);
        answer(activity, PackageManager.PERMISSION_DENIED);
        // The nested file still existing shows that a refusal deletes nothing.
        assertTrue(new File(activity.getCacheDir(), "sub/old.bin").exists());
        assertTrue(activity.isFinishing());
    }
}
