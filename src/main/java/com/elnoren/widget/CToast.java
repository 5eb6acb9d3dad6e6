package com.elnoren.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elnoren.R;
import com.elnoren.util.DeviceUtil;

/*
 * 全局样式的Toast提示框
 */
public class CToast {

    private CToast() {

    }

    /*
     * 创建Toast
     *
     * @param context         外部Context对象
     * @param text            文本信息
     * @param duration        Toast的显示时长有两种<p/>
     *                        {@link android.widget.Toast#LENGTH_SHORT}
     *                        {@link android.widget.Toast#LENGTH_LONG}
     * @return 返回一个Toast对象
     */
    private static Toast makeText(Context context, CharSequence text, int duration) {
        // Inflated without a parent because the Toast holds the view. The layout must contain a
        // TextView with id message.
        View layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cl_transient_notification, null);
        TextView message = layout.findViewById(R.id.message);
        message.setText(text);

        Toast toast = new Toast(context);
        toast.setView(layout);
        // Anchored at the bottom and raised by 36dp.
        toast.setGravity(Gravity.BOTTOM, 0, DeviceUtil.dp2px(context, 36));
        // Any other duration, such as a millisecond count like 3000, falls back to LENGTH_SHORT.
        toast.setDuration(duration != Toast.LENGTH_SHORT && duration != Toast.LENGTH_LONG ? Toast.LENGTH_SHORT : duration);
        return toast;
    }

    /*
     * 显示Toast，Duration时长为{@link android.widget.Toast#LENGTH_SHORT}
     *
     * @param context         外部Context对象
     * @param resId           文本信息资源Id
     */
    public static void show(Context context, @StringRes int resId) {
        // The string lookup happens before the try in the four-argument show, so an unknown resId
        // throws to the caller.
        show(context, context.getString(resId), Toast.LENGTH_SHORT, false);
    }

    /*
     * 显示Toast，Duration时长为{@link android.widget.Toast#LENGTH_SHORT}
     *
     * @param context         外部Context对象
     * @param text            文本信息
     */
    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT, false);
    }

    /*
     * 显示Toast
     *
     * @param context         外部Context对象
     * @param text            文本信息
     * @param duration        Toast的显示时长有两种<p/>
     *                        {@link android.widget.Toast#LENGTH_SHORT}
     *                        {@link android.widget.Toast#LENGTH_LONG}
     */
    public static void show(Context context, CharSequence text, int duration) {
        show(context, text, duration, false);
    }

    /*
     * 显示Toast
     *
     * @param context         外部Context对象
     * @param text            文本信息
     * @param duration        Toast的显示时长有两种<p/>
     *                        {@link android.widget.Toast#LENGTH_SHORT}
     *                        {@link android.widget.Toast#LENGTH_LONG}
     * @param skipEmpty       为true时且text信息为空则跳过显示
     */
    public static void show(Context context, CharSequence text, int duration, boolean skipEmpty) {
        // Without skipEmpty, null or empty text still shows an empty toast.
        if (skipEmpty && (text == null || text.length() == 0)) return;
        // Any failure while building or showing the toast is printed and swallowed; the caller
        // gets no signal.
        try {
            makeText(context, text, duration).show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
