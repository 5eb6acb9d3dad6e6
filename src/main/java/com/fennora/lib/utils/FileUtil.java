/*
 * Turns a byte count into readable text.
 */
package com.fennora.lib.utils;

import java.text.DecimalFormat;

public class FileUtil {

    /**
     * 文件大小转成 B/KB/MB/GB
     */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Each step divides by the next power of 1024 with two decimals: 500 gives "500B", 1536
        // gives "1.50KB", 1048576 gives "1.00MB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }
}
