/*
 * Empty implementations of every callback, so a subclass overrides only the events it needs.
 */
package com.elnoren.app;

import android.app.Activity;

public class SimpleAppFrontBackSwitchListener implements AppFrontBackSwitchListener {

    @Override
    public void onAppLaunched(Activity appLaunchedActivity) {

    }

    @Override
    public void onAppForeground(Activity foregroundActivity) {

    }

    @Override
    public void onAppBackground(Activity backgroundActivity) {

    }
}
