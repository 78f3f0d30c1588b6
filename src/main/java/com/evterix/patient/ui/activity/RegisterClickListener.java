/*
 * Launches RegisterActivity for a result, using registerText's view id as the request code so the
 * login screen can match the reply in onActivityResult.
 */
package com.evterix.patient.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 注册
 */
class RegisterClickListener implements View.OnClickListener {
	final LoginActivity activity;

	RegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent registerIntent = new Intent(activity, RegisterActivity.class);
		activity.startActivityForResult(registerIntent, activity.registerText
				.getId());
	}
}
