/*
 * A tap on the captcha button calls BindActivity.requestCaptcha, and this listener does nothing
 * else.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

/**
 * 获取绑定验证码
 */
class BindCaptchaClickListener implements View.OnClickListener {
	final BindActivity activity;

	BindCaptchaClickListener(BindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestCaptcha();
	}
}
