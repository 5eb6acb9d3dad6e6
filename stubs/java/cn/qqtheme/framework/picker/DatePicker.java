// Stand-in for AndroidPicker's DatePicker (cn.qqtheme.framework.picker), which is not served: a
// year-month-day dialog that hands on to the framework's DatePicker widget; the date is reported as
// "yyyy", "MM", "dd" strings, each turn of the widget to the wheel listener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {

    private final Activity activity;
    private boolean canceledOnTouchOutside;
    private int[] rangeStart = {1970, 1, 1};
    private int[] rangeEnd = {2050, 12, 31};
    private int[] selected;
    private CharSequence titleText;
    private TextView titleView;
    private android.widget.DatePicker widget;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /** Lays out the library's own wheels; the framework widget lays itself out. */
    public void setUseWeight(boolean useWeight) {
    }

    /** Whether month and day go back to the first when the year turns; the framework widget keeps them. */
    public void setResetWhileWheel(boolean resetWhileWheel) {
    }

    public void setRangeStart(int year, int month, int day) {
        rangeStart = new int[]{year, month, day};
    }

    public void setRangeEnd(int year, int month, int day) {
        rangeEnd = new int[]{year, month, day};
    }

    public void setSelectedItem(int year, int month, int day) {
        selected = new int[]{year, month, day};
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public void setTitleText(CharSequence text) {
        titleText = text;
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public String getSelectedYear() {
        return String.valueOf(widget != null ? widget.getYear() : selected[0]);
    }

    public String getSelectedMonth() {
        return twoDigits(widget != null ? widget.getMonth() + 1 : selected[1]);
    }

    public String getSelectedDay() {
        return twoDigits(widget != null ? widget.getDayOfMonth() : selected[2]);
    }

    public void show() {
        if (selected == null) {
            selected = rangeStart;
        }
        widget = new android.widget.DatePicker(activity);
        widget.setMinDate(millis(rangeStart));
        widget.setMaxDate(millis(rangeEnd));
        widget.init(selected[0], selected[1] - 1, selected[2], (view, year, monthOfYear, dayOfMonth) -> {
            int month = monthOfYear + 1;
            int[] old = selected;
            selected = new int[]{year, month, dayOfMonth};
            if (onWheelListener == null) {
                return;
            }
            boolean startYear = year == rangeStart[0];
            if (year != old[0]) {
                onWheelListener.onYearWheeled(year - rangeStart[0], String.valueOf(year));
            }
            if (month != old[1]) {
                onWheelListener.onMonthWheeled(month - (startYear ? rangeStart[1] : 1), twoDigits(month));
            }
            if (dayOfMonth != old[2]) {
                onWheelListener.onDayWheeled(dayOfMonth - (startYear && month == rangeStart[1] ? rangeStart[2] : 1),
                        twoDigits(dayOfMonth));
            }
        });
        titleView = new TextView(activity);
        titleView.setPadding(32, 32, 32, 0);
        titleView.setText(titleText);
        // The library shows this picker as a bottom popup with its own wheels and a top bar
        // holding cancel and confirm; this stub uses a plain AlertDialog around the framework date
        // widget.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCustomTitle(titleView)
                .setView(widget)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    if (onDatePickListener != null) {
                        onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    private static long millis(int[] date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date[0], date[1] - 1, date[2]);
        return calendar.getTimeInMillis();
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
