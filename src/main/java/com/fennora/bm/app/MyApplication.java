/*
 * Application entry point that registers Logger's Android adapter at startup and defines the
 * intent action names used by the playback notification buttons.
 */
package com.fennora.bm.app;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class MyApplication extends Application {

    // 播放通知栏按钮的广播
    public static final String ACTION_PLAY_OR_PAUSE = "com.fennora.bm.ACTION_PLAY_OR_PAUSE";
    public static final String ACTION_NEXT = "com.fennora.bm.ACTION_NEXT";
    public static final String ACTION_PRE = "com.fennora.bm.ACTION_PRE";
    public static final String ACTION_FAVORITE = "com.fennora.bm.ACTION_FAVORITE";
    public static final String ACTION_LYRICS = "com.fennora.bm.ACTION_LYRICS";

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered in onCreate so that Logger output reaches logcat before any component logs.
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
