/*
 * showToast accepts calls from any thread: off the main looper it posts to a lazily made
 * main-looper Handler. safeToast then reuses one Toast held through a SoftReference and replaces
 * its text, so quick calls update a single toast. ToastWithImage builds a centred toast that can
 * carry an image ahead of the text, and print writes only to standard output.
 */
package com.fennora.lib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.SoftReference;

public class ToastUtil {


    /**
     * 只会出现在logcat中，不会弹出showToast
     * @param obj 打印输出
     */
    public static void print(Object obj) {
        try {
            // A null obj throws here and is caught, so a stack trace is printed instead of the
            // line.
            System.out.println("kkkkkkkkkk     " + obj.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @param context context
     * @param object  要输出的对象
     * @param img_id  图片的id
     */
    public static void ToastWithImage(Context context, Object object, int img_id) {
        // object + "" turns a null object into the text null.
        Toast mToast = Toast.makeText(context.getApplicationContext(), object + "", Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout mLayout = (LinearLayout) mToast.getView();
        if (img_id != 0) {
            // A toast made from text has no view at a target SDK of 30 and above: give it one.
            if (mLayout == null) {
                mLayout = new LinearLayout(context.getApplicationContext());
                mLayout.setOrientation(LinearLayout.VERTICAL);
                TextView mTextView = new TextView(context.getApplicationContext());
                mTextView.setText(object + "");
                mLayout.addView(mTextView);
                mToast.setView(mLayout);
            }
            ImageView mImageView = new ImageView(context.getApplicationContext());
            mImageView.setImageResource(img_id);
            // Index 0 puts the image first, ahead of the text in the layout.
            mLayout.addView(mImageView, 0);
            mToast.show();
        }

        // The two checks on img_id exclude each other, so the toast is shown exactly once.
        if (img_id == 0) {
            mToast.show();
        }
    }

    private static Handler handler;
    private static Toast toast;

    /**
     * @param context 上下文
     * @param msg     内容
     */
    public static void showToast(final Context context, final String msg) {
        try {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                // 在主线程中作操作
                safeToast(context, msg);
            } else {
                // Created on the first call from a background thread and kept for all later posts.
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 切换到主线程显示
                        safeToast(context, msg);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static SoftReference<Toast> mToast;

    private static void safeToast(Context context, String msg) {
        try {
            // A new Toast is made only when none exists or the reference was cleared under memory
            // pressure. Otherwise the one built with an earlier context is reused.
            if (mToast == null || mToast.get() == null) {
                mToast = new SoftReference<>(Toast.makeText(context, msg, Toast.LENGTH_SHORT));
            }
            // This local variable hides the static toast field, which only the toast method uses.
            Toast toast = mToast.get();
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setText(msg);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void toast(Context context, String msg) {
        // Keeps a strong reference, so this Toast is made once with the first context and
        // afterwards only has its text replaced.
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.show();
    }
}
