package com.evterix.patient.ui.activity;

import android.view.View;

/**
 * Only forwards to ZHMMActivity.sendCaptcha(); the clicked view is not used.
 */
class ZhmmCaptchaClickListener implements View.OnClickListener {
	final ZHMMActivity owner;

	ZhmmCaptchaClickListener(ZHMMActivity owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View arg0) {
		owner.sendCaptcha();
	}
}
