/*
 * Shows a SelectTypePicker dialog in a bare FragmentActivity and finds its wheel in the dialog's
 * view tree. It then checks the rows the wheel draws, turns it to the second entry and presses the
 * positive button, expecting the listener to get that entry's text and index.
 */
package com.fennora.lib.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennora.lib.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectTypePickerTest {

    /**
     * Depth-first search that returns the first WheelView in child order, or null when the tree
     * holds none.
     */
    static WheelView findWheel(View view) {
        if (view instanceof WheelView) return (WheelView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WheelView wheel = findWheel(((ViewGroup) view).getChildAt(i));
                if (wheel != null) return wheel;
            }
        }
        return null;
    }

    @Test
    public void listsDataInWheelAndReportsChosenTextAndIndex() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SelectTypePicker picker = new SelectTypePicker();
        picker.setData(new ArrayList<>(Arrays.asList("男", "女")));
        String[] picked = new String[1];
        // The listener joins text and position, so picking "女" at index 1 leaves "女1".
        picker.setOnTypeClickListener((type, position) -> picked[0] = type + position);
        picker.show(activity.getSupportFragmentManager(), "");
        // Showing a DialogFragment commits a transaction that runs on the main looper, and idling
        // runs it so getDialog() below is not null.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) picker.getDialog();
        WheelView wheel = findWheel(dialog.getWindow().getDecorView());
        // The data rows are expected at children 2 and 3, so the wheel lays out two rows ahead of
        // the first entry.
        assertEquals("男", ((TextView) wheel.getChildAt(2)).getText().toString());
        assertEquals("女", ((TextView) wheel.getChildAt(3)).getText().toString());
        wheel.setCurrentItem(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("女1", picked[0]);
    }
}
