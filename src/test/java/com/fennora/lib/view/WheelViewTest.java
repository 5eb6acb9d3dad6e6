/*
 * Drives a WheelView of six string items laid out at 100 by 250 pixels with synthetic touch events
 * and records each listener call in events. A drag, a tap and an out-of-range setCurrentItem are
 * checked against the current item and the exact order of scroll, change and click events.
 */
package com.fennora.lib.view;

import android.view.MotionEvent;
import android.view.View;

import com.fennora.lib.adapter.ListWheelAdapter;
import com.fennora.lib.listener.OnWheelScrollListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    /**
     * Listener calls in arrival order, compared in full at the end.
     */
    private final List<String> events = new ArrayList<>();

    private void touch(WheelView wheel, int action, float y) {
        // Each event uses downTime and eventTime 0 and x 50, the horizontal middle; only action
        // and y vary.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
    }

    @Test
    public void dragTurnsByRowsAndTapSelectsTheRow() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setViewAdapter(new ListWheelAdapter(Arrays.asList("0", "1", "2", "3", "4", "5")));
        wheel.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY));
        // The 250 px height with 50 px rows puts the middle row at y 100 to 150, centred at 125.
        wheel.layout(0, 0, 100, 250);
        wheel.addChangingListener((w, oldValue, newValue) -> events.add("changed " + oldValue + ">" + newValue));
        wheel.addClickingListener((w, index) -> events.add("clicked " + index));
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
                events.add("started");
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                events.add("finished");
            }
        });

        // rows are 50 px high; dragging up by two rows brings item 2 to the middle
        touch(wheel, MotionEvent.ACTION_DOWN, 125);
        // Moving from 125 to 25 is 100 px up, two rows, taking the wheel from item 0 to 2.
        touch(wheel, MotionEvent.ACTION_MOVE, 25);
        touch(wheel, MotionEvent.ACTION_UP, 25);
        assertEquals(2, wheel.getCurrentItem());
        // a tap on the row below the middle selects the next item
        touch(wheel, MotionEvent.ACTION_DOWN, 175);
        touch(wheel, MotionEvent.ACTION_UP, 175);
        assertEquals(3, wheel.getCurrentItem());
        // 99 is past the last index 5, and the wheel clamps it to 5.
        wheel.setCurrentItem(99);
        assertEquals(5, wheel.getCurrentItem());
        // The drag gives started, the change and finished; the tap gives a click, then its change,
        // with no scrolling events.
        assertEquals(Arrays.asList("started", "changed 0>2", "finished", "clicked 3", "changed 2>3", "changed 3>5"), events);
    }
}
