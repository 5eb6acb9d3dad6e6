/*
 * Formats today's date in the device's time zone.
 */
package com.fennora.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * @return 当前日期 yyyy-MM-dd
     */
    public static String getCurrentTime2() {
        // Locale.US keeps the digits ASCII on every device locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
