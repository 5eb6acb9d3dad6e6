/*
 * Drives two Robolectric activities through launch, stop, restart and recreate while a listener on
 * the ApplicationDelegate records app-level events in order. It then checks that finishAllActivity
 * finishes both activities and that a removed listener hears nothing more. The delegate keeps its
 * first Application for the JVM, so every check lives in one test method and runs in this fixed
 * order.
 */
package com.elnoren.app;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ApplicationDelegateTest {

    /** One method only: setup keeps its first Application for the whole JVM. A rotation is no app event. */
    @Test
    public void reportsLaunchBackgroundForegroundAndFinishesAll() {
        ApplicationDelegate delegate = ApplicationDelegate.setup(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<>();
        AppFrontBackSwitchListener listener = new SimpleAppFrontBackSwitchListener() {
            public void onAppLaunched(Activity activity) { events.add("launched"); }
            public void onAppForeground(Activity activity) { events.add("foreground"); }
            public void onAppBackground(Activity activity) { events.add("background"); }
        };
        delegate.addAppFrontBackSwitchListener(listener);
        ActivityController<Activity> a = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> b = Robolectric.buildActivity(Activity.class).setup();
        // Stopping a while b is still started does not send the app to background, so only the
        // launch event is recorded.
        a.pause().stop();
        assertEquals("[launched]", events.toString());
        assertSame(b.get(), delegate.getLastResumedActivity());
        // Stopping the last started activity is what reports background, and restarting it reports
        // foreground.
        b.pause().stop();
        b.restart().resume();
        assertEquals("[launched, background, foreground]", events.toString());
        // A recreate stops and restarts the same activity, and the event list must stay unchanged.
        b.recreate();
        assertEquals("[launched, background, foreground]", events.toString());
        delegate.finishAllActivity();
        assertTrue(a.get().isFinishing() && b.get().isFinishing());
        delegate.removeAppFrontBackSwitchListener(listener);
        // After removal, a further stop must not add a fourth event.
        b.pause().stop();
        assertEquals(3, events.size());
    }
}
