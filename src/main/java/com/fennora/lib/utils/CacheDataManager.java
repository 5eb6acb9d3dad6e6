/*
 * Reports and clears the app's internal and external cache directories. The size is the sum of
 * every file below both folders, formatted by FileUtil; clearing deletes everything below them but
 * keeps the two folders.
 */
package com.fennora.lib.utils;

import android.content.Context;

import java.io.File;

/**
 * 应用缓存（内部和外部缓存目录）的大小与清除
 */
public class CacheDataManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir returns null when external storage is unavailable; getFolderSize
        // counts that as 0.
        return FileUtil.FormetFileSize(getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir()));
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Recursive: a file gives its length, a folder the sum of its children.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Depth first, so each child folder is emptied before it is deleted.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File child : dir.listFiles()) {
            deleteContents(child);
            // Called after the recursion because a folder can only be deleted once empty.
            child.delete();
        }
    }
}
