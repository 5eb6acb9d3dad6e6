/*
 * Shows and hides the soft keyboard for an EditText through InputMethodManager. Opening runs after
 * a 500 ms delay on a one-shot Timer. Closing runs at once and uses the view's window token.
 */
package com.fennora.bm.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class KeyBoardUtils {
    /**
     * 打开软键盘
     *
     * @param mEditText 输入框
     * @param mContext  上下文
     */
    public static void openKeybord(final EditText mEditText, final Context mContext) {
        // The Timer runs its task on its own background thread, not on the caller's thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // After asking to show input for this view, the task also toggles with
                // SHOW_FORCED, then cancels the timer so its thread ends after the single run.
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
                // 显示软键盘
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                // 只用一次，结束计时器线程
                timer.cancel();
            }
        }, 500);
    }
    /**
     * 关闭软键盘
     *
     * @param mEditText 输入框
     * @param mContext  上下文
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the EditText's window token with no flags, so the view must be attached to a window
        // for the hide to apply.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

}
