/*
 * Writes to android.util.Log under the fixed tag FZ, and writes nothing while DEBUG_MODE is false.
 */
package com.fennora.lib.utils;

import android.util.Log;

/**
 * 自定义Log类
 */
public class LogUtil {

    /**
     * Public, static and not final, so any code can switch every method here on or off at run
     * time, and each call reads it afresh.
     */
    static public boolean DEBUG_MODE = true;

    static final String TAG = "FZ";

    public static String getPrefix() {
        String prefix = "";
        if (DEBUG_MODE) {
            // A thread named worker with id 12 gives the prefix [worker-12] followed by a space.
            prefix = "[" + Thread.currentThread().getName() + "-" + Thread.currentThread().getId() + "] ";
        }
        return prefix;
    }

    static public void e(String log) {
        if (DEBUG_MODE) {
            Log.e(TAG, getPrefix() + log);
        }
    }

    static public void e(String log, Exception e) {
        if (DEBUG_MODE) {
            Log.e(TAG, getPrefix() + log, e);
        }
    }

    static public void w(String log) {
        if (DEBUG_MODE) {
            Log.w(TAG, getPrefix() + log);
        }
    }

    static public void i(String log) {
        if (DEBUG_MODE) {
            Log.i(TAG, getPrefix() + log);
        }
    }

    static public void d(String log) {
        if (DEBUG_MODE) {
            Log.d(TAG, getPrefix() + log);
        }
    }

    static public void v(String log) {
        if (DEBUG_MODE) {
            Log.v(TAG, getPrefix() + log);
        }
    }

}
