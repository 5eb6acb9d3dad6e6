/*
 * Runs a 60-second countdown on a verification-code button, showing the seconds left and keeping
 * the button unclickable until the count ends.
 */
package com.fennora.lib.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * 获取验证码计时工具
 */
public class TimeCountUtil extends CountDownTimer {
	private View view;

	/**
	 * 60秒倒计时，每秒回调一次
	 *
	 * @param view 显示倒计时的TextView
	 */
	public TimeCountUtil(View view) {
		// Ticks every 1000 ms; the view must be a TextView, since both callbacks cast it.
		super(60000, 1000);
		this.view = view;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		view.setClickable(false);
		// 获取验证码不可点击
		((TextView) view).setText(millisUntilFinished / 1000 + "S后重新发送");
	}

	@Override
	public void onFinish() {
		((TextView) view).setText("重新获取验证码");
		view.setClickable(true);
		// 允许点击
	}

}
