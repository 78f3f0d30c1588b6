/*
 * A tap on the forgot-password control opens ZHMMActivity with no extras.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

/**
 * 忘记密码
 */
class ForgotPasswordClickListener implements View.OnClickListener {
	final LoginActivity activity;

	ForgotPasswordClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openActivity(ZHMMActivity.class);
	}
}
