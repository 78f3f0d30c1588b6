/*
 * Login starts only when LoginActivity.validateInput passes, so invalid input does not reach
 * doLogin.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

/**
 * 登录
 */
class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.validateInput()) {
			activity.doLogin();
		}
	}
}
