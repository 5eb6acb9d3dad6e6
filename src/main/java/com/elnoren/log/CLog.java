/*
 * Static wrapper over android.util.Log that drops calls below a global threshold and puts one
 * stack frame in brackets before each message. init sets that threshold and the tag used by the
 * one-argument overloads. Until init is called the level is DISABLED, so nothing is logged. Each
 * method compares enum ordinals, so a call goes through only when the configured level sits at or
 * before its own level in LEVEL's declaration order.
 */
package com.elnoren.log;

import android.support.annotation.NonNull;
import android.util.Log;

public class CLog {
    private static LEVEL sLevel = LEVEL.DISABLED;
    private static String sDefaultTag = CLog.class.getSimpleName();

    private CLog(){}

    public static int d(String msg) {
        return d(sDefaultTag, msg);
    }

    public static int d(String tag, String msg) {
        // Example: after init(LEVEL.WARN, tag), sLevel.ordinal() is 3 and DEBUG's ordinal is 1, so
        // 3 <= 1 fails and this returns 0 without logging. With VERBOSE (0) the check passes.
        if (sLevel.ordinal() <= LEVEL.DEBUG.ordinal()) {
            return Log.d(tag, getPrefix() + msg);
        }
        return 0;
    }

    public static int d(String tag, String msg, Throwable tr) {
        if (sLevel.ordinal() <= LEVEL.DEBUG.ordinal()) {
            return Log.d(tag, getPrefix() + msg, tr);
        }
        return 0;
    }

    public static int e(String msg) {
        return e(sDefaultTag, msg);
    }

    public static int e(String tag, String msg) {
        if (sLevel.ordinal() <= LEVEL.ERROR.ordinal()) {
            Log.e(tag, getPrefix() + msg);
        }
        return 0;
    }

    public static int e(String tag, String msg, Throwable tr) {
        if (sLevel.ordinal() <= LEVEL.ERROR.ordinal()) {
            Log.e(tag, getPrefix() + msg, tr);
        }
        return 0;
    }

    private static String getPrefix() {
        return "[" + getStackTrace(6) + "]";
    }

    /**
     * Index 6 counts from the top of the current thread's trace, so which frame is shown depends
     * on how many calls sit between this method and the caller; adding or removing a wrapper
     * overload shifts it. If the trace has fewer than seven entries or reading it throws, this
     * returns an empty string and the prefix becomes "[]".
     */
    private static String getStackTrace(int index) {
        String trace = "";
        try {
            StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
            if (stackTraces != null && stackTraces.length >= index + 1) {
                trace = stackTraces[index].toString();
            }
        } catch (Throwable tr) {
        }
        return trace;
    }

    public static int i(String msg) {
        return i(sDefaultTag, msg);
    }

    public static int i(String tag, String msg) {
        if (sLevel.ordinal() <= LEVEL.INFO.ordinal()) {
            return Log.i(tag, getPrefix() + msg);
        }
        return 0;
    }

    public static int i(String tag, String msg, Throwable tr) {
        if (sLevel.ordinal() <= LEVEL.INFO.ordinal()) {
            return Log.i(tag, getPrefix() + msg, tr);
        }
        return 0;
    }

    /**
     * A null level, or a null or blank tag, leaves the current value in place, so each argument
     * can be left out on its own.
     */
    public static void init(@NonNull LEVEL level, @NonNull String defTag) {
        if (level != null) sLevel = level;
        if (defTag != null && defTag.trim().length() > 0) sDefaultTag = defTag;
    }

    public static int v(String msg) {
        return v(sDefaultTag, msg);
    }

    public static int v(String tag, String msg) {
        if (sLevel.ordinal() <= LEVEL.VERBOSE.ordinal()) {
            return Log.v(tag, getPrefix() + msg);
        }
        return 0;
    }

    public static int v(String tag, String msg, Throwable tr) {
        if (sLevel.ordinal() <= LEVEL.VERBOSE.ordinal()) {
            Log.v(tag, getPrefix() + msg, tr);
        }
        return 0;
    }

    public static int w(String msg) {
        return w(sDefaultTag, msg);
    }

    public static int w(String tag, String msg) {
        if (sLevel.ordinal() <= LEVEL.WARN.ordinal()) {
            Log.w(tag, getPrefix() + msg);
        }
        return 0;
    }

    public static int w(String tag, String msg, Throwable tr) {
        if (sLevel.ordinal() <= LEVEL.WARN.ordinal()) {
            Log.w(tag, getPrefix() + msg, tr);
        }
        return 0;
    }

    public static int w(String tag, Throwable tr) {
        if (sLevel.ordinal() <= LEVEL.WARN.ordinal()) {
            // The prefix and the throwable are written as two separate Log.w entries under the
            // same tag.
            Log.w(tag, getPrefix());
            Log.w(tag, tr);
        }
        return 0;
    }

    public enum LEVEL { VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, DISABLED }
}
