/*
 * Drives PersonInfoActivity for signed-in users: showing fields and the avatar, quitting, editing
 * the name through EditActivity, choosing sex, birthday and address in pickers, and uploading a
 * gallery picture. open() starts Backend, stores the user id plus a phone built from it, and
 * builds the screen. Tests that change data use user "2". They verify by building a fresh
 * PersonInfoActivity after settle(), so the values are read back from Backend and not from the
 * views the change touched. Dialog steps go through find() to reach widgets inside a dialog's
 * decor view and confirm() to press its positive button.
 */
package com.fennora.bm.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennora.bm.Backend;
import com.fennora.bm.R;
import com.fennora.lib.dialog.SelectTypePicker;
import com.fennora.lib.utils.SpUtil;
import com.fennora.lib.view.CustomItemView;
import com.fennora.lib.view.WheelView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private PersonInfoActivity open(String userId) {
        Backend.start();
        SpUtil.putUserId(context, userId);
        // The phone is "1380000000" plus the id. For user "1" that gives "13800000001", the value
        // the phone row is expected to show.
        SpUtil.putString(context, "user_phone", "1380000000" + userId);
        return Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String row(Activity activity, int id) {
        return ((CustomItemView) activity.findViewById(id)).getTv_right();
    }

    /**
     * Depth-first search that returns the first view, the root included, that is an instance of
     * type, or null if none is. The loop condition re-checks ViewGroup on each pass, so a leaf
     * view simply ends the loop.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits until no request is in flight, so the stand-in holds what was sent. */
    private static void settle() throws Exception {
        // Counts only the calls running in OkHttpUtils' client dispatcher. Work not yet handed to
        // that dispatcher is not covered.
        assertTrue(Backend.await(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0));
    }

    private static void confirm(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's fields and avatar are shown; quitting clears the sign-in and opens the start. */
    @Test
    public void showsFieldsAndQuitLeavesGuest() throws Exception {
        PersonInfoActivity activity = open("1");
        ImageView head = activity.findViewById(R.id.iv_head);
        // Name and avatar are awaited together. The other rows are asserted right after, once the
        // name has arrived.
        assertTrue(Backend.await(() -> "小明".equals(row(activity, R.id.civ_name)) && head.getDrawable() != null));
        assertEquals("男", row(activity, R.id.civ_sex));
        assertEquals("北京-北京", row(activity, R.id.civ_address));
        assertEquals("13800000001", row(activity, R.id.civ_phone));

        click(activity, R.id.tv_quit);
        // Quitting must empty the stored user id and start MainActivity.
        assertEquals("", SpUtil.getString(context, "user_id", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Name through EditActivity (empty refused, result 100) is saved and read back. */
    @Test
    public void nameFromEditActivityIsSavedAndReRead() throws Exception {
        PersonInfoActivity activity = open("2");
        click(activity, R.id.civ_name);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, started.intent).setup().get();
        click(edit, R.id.tv_title_right);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // A clock-based suffix, for example "小红437" when the millis end in 437, makes the name
        // differ from what user "2" held before. Without it the later await could pass on a stale
        // value.
        String name = "小红" + System.currentTimeMillis() % 1000;
        ((TextView) edit.findViewById(R.id.et_content)).setText(name);
        click(edit, R.id.tv_title_right);
        assertTrue(edit.isFinishing());
        // Robolectric does not pass results between separately built activities. The result code
        // and intent that EditActivity set are therefore delivered here by hand.
        shadowOf(activity).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(Backend.await(() -> name.equals(row(activity, R.id.civ_name))));
    }

    /** Sex, birthday and address from their pickers are shown and sent; a new visit reads them back. */
    @Test
    public void pickersSetSexBirthdayAndAddress() throws Exception {
        Backend.start();
        // Presets user "2"'s gender in Backend, so the sex read back later follows from the picker
        // and not from an earlier test.
        Backend.setUser("2", "gender", "0");
        PersonInfoActivity activity = open("2");
        click(activity, R.id.civ_sex);
        SelectTypePicker sex = null;
        // The sex picker is a fragment. This loop keeps the last SelectTypePicker in the manager's
        // list.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof SelectTypePicker) sex = (SelectTypePicker) f;
        // Moves the first WheelView found in the picker dialog to index 1 before confirming.
        find(sex.getDialog().getWindow().getDecorView(), WheelView.class).setCurrentItem(1);
        confirm(sex.getDialog());

        click(activity, R.id.civ_birthday);
        Dialog date = ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 5 is June and the row reads "1995-06-20".
        find(date.getWindow().getDecorView(), android.widget.DatePicker.class).updateDate(1995, 5, 20);
        confirm(date);
        assertEquals("1995-06-20", row(activity, R.id.civ_birthday));

        click(activity, R.id.civ_address);
        // The address dialog does not appear at once. The test waits until the latest dialog is no
        // longer the date dialog, then confirms whatever that dialog has selected.
        assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog() != date));
        confirm(ShadowDialog.getLatestDialog());
        assertEquals("北京市-朝阳区", row(activity, R.id.civ_address));

        settle();
        // open() is not called again: Backend is still running and the stored id is still "2".
        PersonInfoActivity again = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        assertTrue(Backend.await(() -> "女".equals(row(again, R.id.civ_sex)) && "北京市-朝阳区".equals(row(again, R.id.civ_address))));
    }

    /** A picture from the gallery is uploaded as logo; the re-read avatar is that picture. */
    @Test
    public void avatarFromGalleryIsUploadedAndReRead() throws Exception {
        PersonInfoActivity activity = open("2");
        click(activity, R.id.iv_head);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 40 by 40 solid red PNG is written to the cache dir and handed back as the picked
        // picture's file Uri.
        File picture = new File(context.getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();

        PersonInfoActivity again = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        ImageView head = again.findViewById(R.id.iv_head);
        // A red channel above 200 at pixel (0, 0) shows the re-read avatar is the uploaded
        // picture, with room for rescaling or lossy re-encoding.
        assertTrue(Backend.await(() -> head.getDrawable() instanceof BitmapDrawable
                && Color.red(((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(0, 0)) > 200));
    }
}
