/*
 * Process-wide singleton that wraps the Application and installs one
 * BaseActivityLifecycleCallbacks on it. Every other method forwards to that callbacks object.
 * setup must run first, because get returns null until then.
 */
package com.elnoren.app;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.MainThread;

public class ApplicationDelegate {

    private static ApplicationDelegate sInstance;

    private Application mApplication;
    private BaseActivityLifecycleCallbacks mActivityLifecycleCallbacks;

    /**
     * Tracking starts here, so activities created before setup never reach the pool or the launch
     * check.
     */
    private ApplicationDelegate(Application application) {
        mApplication = application;
        mActivityLifecycleCallbacks = new BaseActivityLifecycleCallbacks();
        mApplication.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    public static ApplicationDelegate get() {
        return sInstance;
    }

    /**
     * The double-checked lock builds the instance once. Later calls return that instance and
     * ignore their application argument.
     */
    public static ApplicationDelegate setup(Application application) {
        if (sInstance == null) {
            synchronized (ApplicationDelegate.class) {
                if (sInstance == null) {
                    sInstance = new ApplicationDelegate(application);
                }
            }
        }
        return sInstance;
    }

    /**
     * Listeners are held only through weak references, so the caller must keep its own strong
     * reference or the listener can be collected.
     */
    public void addAppFrontBackSwitchListener(AppFrontBackSwitchListener listener) {
        mActivityLifecycleCallbacks.addAppFrontBackSwitchListener(listener);
    }

    @MainThread
    public void finishAllActivity() {
        mActivityLifecycleCallbacks.finishAllActivity();
    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * Can return null before any activity has resumed, or after the last resumed one has been
     * collected.
     */
    public Activity getLastResumedActivity() {
        return mActivityLifecycleCallbacks.getLastResumedActivity();
    }

    public boolean isAppLaunched() {
        return mActivityLifecycleCallbacks.isAppLaunched();
    }

    public void removeAppFrontBackSwitchListener(AppFrontBackSwitchListener listener) {
        mActivityLifecycleCallbacks.removeAppFrontBackSwitchListener(listener);
    }
}
