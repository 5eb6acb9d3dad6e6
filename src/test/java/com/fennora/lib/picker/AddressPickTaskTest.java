/*
 * Runs AddressPickTask with an initial province, city and county, waits for its picker dialog,
 * presses the positive button and checks the names handed to the callback, joined with dashes. The
 * second test hides the county wheel, checks the starting city index, turns the province wheel and
 * expects the city to follow the new province while the county comes back null.
 */
package com.fennora.lib.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fennora.lib.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressPickTaskTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Set by the callback: "failed" when the area data could not be loaded, otherwise the three
     * names, with "null" standing for a missing county.
     */
    private String picked;

    private AlertDialog pickFrom(boolean hideCounty, String... initial) throws Exception {
        AddressPickTask task = new AddressPickTask(activity);
        task.setHideProvince(false);
        task.setHideCounty(hideCounty);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                picked = "failed";
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                picked = province.getAreaName() + "-" + city.getAreaName() + "-" + (county == null ? null : county.getAreaName());
            }
        });
        // The task loads its data in the background, so the loop sleeps and idles the main looper
        // until a dialog appears, giving up after about five seconds.
        task.execute(initial);
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(ShadowDialog.getLatestDialog());
        // The latest dialog Robolectric saw shown is taken to be the picker, since this test shows
        // no other.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsPickedProvinceCityCounty() throws Exception {
        confirm(pickFrom(false, "北京市", "北京市", "朝阳区"));
        assertEquals("北京市-北京市-朝阳区", picked);
    }

    @Test
    public void turningProvinceRefillsCitiesAndHiddenCountyIsNull() throws Exception {
        AlertDialog dialog = pickFrom(true, "广东省", "深圳市", "南山区");
        // The wheels share one parent, reached from the first WheelView found; children 0, 1 and 2
        // are the province, city and county wheels.
        ViewGroup wheels = (ViewGroup) findWheel(dialog.getWindow().getDecorView()).getParent();
        assertEquals(View.GONE, wheels.getChildAt(2).getVisibility());
        // Starting from 深圳市 puts the city wheel at index 1, the second city listed under 广东省.
        assertEquals(1, ((WheelView) wheels.getChildAt(1)).getCurrentItem());
        ((WheelView) wheels.getChildAt(0)).setCurrentItem(3);
        // Turning the province wheel to index 3 (浙江省) refills the cities so 杭州市 is picked, and the
        // hidden county wheel makes the callback get null.
        confirm(dialog);
        assertEquals("浙江省-杭州市-null", picked);
    }

    private static WheelView findWheel(View view) {
        // Depth-first search returning the first WheelView in child order, or null.
        if (view instanceof WheelView) return (WheelView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WheelView wheel = findWheel(((ViewGroup) view).getChildAt(i));
                if (wheel != null) return wheel;
            }
        }
        return null;
    }
}
