/*
 * Shows an anonymous RBottomDialog with a TextView as content, then reads its window attributes,
 * expecting bottom gravity, a width equal to the display width in pixels and a dim amount of zero.
 */
package com.fennora.lib.dialog.old;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RBottomDialogTest {

    @Test
    public void windowAtBottomFullWidthWithoutDim() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RBottomDialog dialog = new RBottomDialog(activity) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // The content is set after the base onCreate has run, and show() calls onCreate,
                // so the window is set up before its attributes are read.
                setContentView(new TextView(getContext()));
            }
        };
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, params.width);
        assertEquals(0f, params.dimAmount, 0f);
    }
}
