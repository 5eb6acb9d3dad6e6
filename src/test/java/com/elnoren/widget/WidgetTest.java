/*
 * Checks CToolbar built from XML attributes: the title, the default left icon, the hidden second
 * left action, the right icon and text, click forwarding, and a popup menu whose pick reaches the
 * listener and closes the popup. Then checks CToast's bottom placement, skipping of empty text,
 * and duration handling.
 */
package com.elnoren.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.elnoren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void toolbarShowsAttributesAndOpensItsMenu() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attribute set gives only a title, a right icon and right second text. The left
        // action still gets an icon, while left action 2 stays GONE.
        CToolbar toolbar = new CToolbar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cl_title, "Album")
                .addAttribute(R.attr.cl_right_action_icon, "@mipmap/cl_ic_toolbar_more_24dp")
                .addAttribute(R.attr.cl_right_action2_text, "Share").build());
        activity.setContentView(toolbar);
        assertEquals("Album", toolbar.getTitleView().getText().toString());
        assertNotNull(toolbar.getLeftAction().getCompoundDrawables()[0]);
        assertEquals(View.GONE, toolbar.getLeftAction2().getVisibility());
        assertNotNull(toolbar.getRightAction().getCompoundDrawables()[0]);
        assertEquals("Share", toolbar.getRightAction2().getText().toString());
        final List<Object> got = new ArrayList<>();
        // The listener receives the clicked view itself.
        toolbar.setOnActionClickListener(got::add);
        toolbar.getRightAction().performClick();
        assertSame(toolbar.getRightAction(), got.get(0));
        // popupMenu shows a menu anchored to the right action, and clicking position 1 passes
        // Delete to the same listener and dismisses the popup.
        toolbar.popupMenu(toolbar.getRightAction(), Arrays.asList("Edit", "Delete"), got::add);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((ListView) popup.getContentView().findViewById(R.id.lv_menu)).performItemClick(null, 1, 1);
        assertEquals("Delete", got.get(1));
        assertFalse(popup.isShowing());
    }

    @Test
    public void toastShowsTextAtTheBottom() {
        CToast.show(RuntimeEnvironment.getApplication(), "Saved");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Saved", ((TextView) toast.getView().findViewById(R.id.message)).getText().toString());
        assertEquals(Gravity.BOTTOM, toast.getGravity());
        // By default CToast places the toast at the bottom with a y offset of 36 and a short
        // duration.
        assertEquals(36, toast.getYOffset());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
    }

    @Test
    public void toastSkipsEmptyAndFixesDuration() {
        // The activity is built but not set up, so CToast must work with an unstarted context.
        Activity context = Robolectric.buildActivity(Activity.class).get();
        // Empty text shows no toast, even with LENGTH_LONG and the flag set.
        CToast.show(context, "", Toast.LENGTH_LONG, true);
        assertEquals(0, ShadowToast.shownToastCount());
        CToast.show(context, "Long", Toast.LENGTH_LONG);
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // A raw duration of 3000 is not kept but replaced by LENGTH_SHORT.
        CToast.show(context, "Odd", 3000);
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }
}
