/*
 * Exercises ToolbarMenu's popup. It shows nothing without items or without an anchor. Otherwise it
 * shows a ListView of items whose text color differs from the ColorDrawable background. A click
 * calls the listener and dismisses the popup unless auto-dismiss is off.
 */
package com.elnoren.toolbar;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolbarMenuTest {

    @Test
    public void showsOnlyWithItemsAndDismissesAsSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        ShadowApplication app = shadowOf(activity.getApplication());
        final List<String> picked = new ArrayList<>();
        // Null menus with an anchor, and then menus from a string array with a null anchor, must
        // both show no popup.
        ToolbarMenu menu = new ToolbarMenu().setMenus((List<String>) null).showAsDropDown(anchor);
        menu.setMenus(activity, android.R.array.emailAddressTypes).showAsDropDown(null);
        assertNull(app.getLatestPopupWindow());
        menu.setOnMenuItemClickListener(title -> {
            picked.add(title);
            // The listener throws, yet the exception must not escape the click and the popup must
            // still close.
            throw new IllegalStateException("listener fails");
        }).showAsDropDown(anchor);
        PopupWindow popup = app.getLatestPopupWindow();
        assertTrue(popup.getBackground() instanceof ColorDrawable);
        ListView list = popup.getContentView().findViewById(R.id.lv_menu);
        TextView item = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_menu);
        assertNotEquals(((ColorDrawable) popup.getBackground()).getColor(), item.getCurrentTextColor());
        list.performItemClick(null, 1, 1);
        assertFalse(popup.isShowing());
        menu.setAutoDismiss(false).showAsDropDown(anchor);
        popup = app.getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.lv_menu)).performItemClick(null, 0, 0);
        assertTrue(popup.isShowing());
        // Both clicks reached the listener, while setAutoDismiss(false) kept the second popup
        // open.
        assertEquals(2, picked.size());
    }
}
