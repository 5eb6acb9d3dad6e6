/*
 * Callbacks for the app's launch, foreground and background transitions, each given the activity
 * that caused the transition.
 */
package com.elnoren.app;

import android.app.Activity;

public interface AppFrontBackSwitchListener {

    void onAppLaunched(Activity appLaunchedActivity);
    void onAppForeground(Activity foregroundActivity);
    void onAppBackground(Activity backgroundActivity);
}
