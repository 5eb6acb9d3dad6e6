/*
 * Reads this app's version name from the package manager.
 */
package com.fennora.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {

    /**
     * @return 应用版本名，取不到时为空串
     */
    public static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Not expected for the app's own package, but the checked exception must be caught.
            return "";
        }
    }
}
