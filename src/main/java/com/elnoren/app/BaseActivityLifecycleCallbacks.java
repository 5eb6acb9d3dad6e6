/*
 * Derives app-level launch, foreground and background events from per-activity lifecycle
 * callbacks, and forwards them to the registered listeners. A counter of started activities
 * decides each transition. A stop that drops the count to zero means background. A start that
 * raises it to one after a background means foreground. A create while the count is zero means
 * launch. mChangingConfigurations bridges the gap during rotations. Activities and listeners are
 * held only through weak references, and each listener call runs inside SafeBlock.carry. The state
 * is plain unsynchronized fields, and the system delivers these lifecycle callbacks on the main
 * thread.
 */
package com.elnoren.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.MainThread;

import com.elnoren.log.CLog;
import com.elnoren.util.Block;
import com.elnoren.util.SafeBlock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

class BaseActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities between onActivityStarted and onActivityStopped. For example, switching
     * from A to B goes 1, 2, 1.
     */
    private int mStartedCount;
    /**
     * Set by the first launch and never cleared afterwards.
     */
    private boolean mAppLaunched;
    /**
     * Starts false, so the first start after a launch fires no foreground event. It is set by a
     * background event and cleared by every start.
     */
    private boolean mAppBackground;
    /**
     * Set when the last visible activity stops only to be recreated (rotation), so its stop, new
     * create and start fire no background, launch or foreground event.
     */
    private boolean mChangingConfigurations;

    /**
     * Every created activity not yet destroyed, weakly held so the pool does not keep activities
     * alive.
     */
    private ArrayList<WeakReference<Activity>> mActivityPool;
    /**
     * Registration order is delivery order. Each entry is weak, so a listener with no other strong
     * reference can silently drop out.
     */
    private ArrayList<WeakReference<AppFrontBackSwitchListener>> mAppFrontAndBackSwitchListener;
    /**
     * Only the latest resume is kept, and pausing does not clear it.
     */
    private WeakReference<Activity> mLastResumedActivity;

    public BaseActivityLifecycleCallbacks() {
        mActivityPool = new ArrayList<>();
        mAppFrontAndBackSwitchListener = new ArrayList<>();
    }

    /**
     * There is no duplicate check, so adding the same listener twice makes it receive each event
     * twice.
     */
    public void addAppFrontBackSwitchListener(AppFrontBackSwitchListener listener) {
        mAppFrontAndBackSwitchListener.add(new WeakReference<>(listener));
    }

    @MainThread
    public void finishAllActivity() {
        // Cleared references, and activities that are already finishing, are skipped inside the
        // block.
        for (WeakReference<Activity> activityWeakReference : mActivityPool) {
            final Activity activity = activityWeakReference.get();
            SafeBlock.carry(new Block() {
                @Override
                public void run() throws Throwable {
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    activity.finish();
                }
            });
        }
    }

    public Activity getLastResumedActivity() {
        if (mLastResumedActivity != null) {
            return mLastResumedActivity.get();
        }
        return null;
    }

    public boolean isAppLaunched() {
        return mAppLaunched;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        CLog.d("onActivityCreated : " + activity.getClass().getName());

        // Every create is pooled, including an activity recreated after a rotation.
        mActivityPool.add(new WeakReference<>(activity));

        // Any create while no activity is started counts as a launch, not only the first one,
        // unless it recreates an activity after a configuration change.
        if (mStartedCount == 0 && !mChangingConfigurations) {
            mAppLaunched = true;
            CLog.d("onAppLaunched : " + activity.getClass().getName());
            for (WeakReference<AppFrontBackSwitchListener> listenerWeakReference : mAppFrontAndBackSwitchListener) {
                final AppFrontBackSwitchListener listener = listenerWeakReference.get();
                if (listener != null) {
                    SafeBlock.carry(new Block() {
                        @Override
                        public void run() throws Throwable {
                            listener.onAppLaunched(activity);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        CLog.d("onActivityDestroyed : " + activity.getClass().getName());

        // Matches by identity and removes only the first matching entry. The break is required,
        // because removing inside a for-each loop would throw ConcurrentModificationException on
        // the next step.
        for (WeakReference weakReference : mActivityPool) {
            if (weakReference.get() == activity) {
                mActivityPool.remove(weakReference);
                break;
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        CLog.d("onActivityPaused : " + activity.getClass().getName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        CLog.d("onActivityResumed : " + activity.getClass().getName());

        mLastResumedActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        CLog.d("onActivitySaveInstanceState : " + activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        CLog.d("onActivityStarted : " + activity.getClass().getName());

        ++mStartedCount;
        // Any start ends a configuration change, so a later stop that reaches zero counts as
        // background again.
        mChangingConfigurations = false;
        CLog.d("startedCount : " + mStartedCount);

        // Worked case: a home press drops the count to 0 and sets mAppBackground. Returning starts
        // one activity, the count is 1 with mAppBackground true, and foreground fires. After a
        // background, a fresh create at count 0 fires launch, and its start then fires foreground
        // too.
        if (mStartedCount == 1 && mAppBackground) {
            CLog.d("onAppForeground : " + activity.getClass().getName());
            for (WeakReference<AppFrontBackSwitchListener> listenerWeakReference : mAppFrontAndBackSwitchListener) {
                final AppFrontBackSwitchListener listener = listenerWeakReference.get();
                if (listener != null) {
                    SafeBlock.carry(new Block() {
                        @Override
                        public void run() throws Throwable {
                            listener.onAppForeground(activity);
                        }
                    });
                }
            }
        }

        // Cleared after the check, so only the first start after a background fires foreground.
        mAppBackground = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        CLog.d("onActivityStopped : " + activity.getClass().getName());

        --mStartedCount;
        // Read on every stop. A rotation that leaves the count at 0 therefore suppresses
        // background here, and launch in the create that follows.
        mChangingConfigurations = activity.isChangingConfigurations();
        CLog.d("startedCount : " + mStartedCount);

        // Switching from A to B starts B (count 2) before A stops (count 1), so background fires
        // only when the last visible activity stops, and not for a configuration change.
        if (mStartedCount == 0 && !mChangingConfigurations) {
            mAppBackground = true;
            CLog.d("onAppBackground : " + activity.getClass().getName());
            for (WeakReference<AppFrontBackSwitchListener> listenerWeakReference : mAppFrontAndBackSwitchListener) {
                final AppFrontBackSwitchListener listener = listenerWeakReference.get();
                if (listener != null) {
                    SafeBlock.carry(new Block() {
                        @Override
                        public void run() throws Throwable {
                            listener.onAppBackground(activity);
                        }
                    });
                }
            }
        }
    }

    /**
     * Removes every matching entry, duplicates included. Passing null also removes the entries
     * whose listener has already been collected.
     */
    public void removeAppFrontBackSwitchListener(AppFrontBackSwitchListener listener) {
        Iterator<WeakReference<AppFrontBackSwitchListener>> iterator = mAppFrontAndBackSwitchListener.iterator();
        while (iterator.hasNext()) {
            WeakReference<AppFrontBackSwitchListener> listenerWeakReference = iterator.next();
            if (listenerWeakReference.get() == listener) {
                iterator.remove();
            }
        }
    }
}
