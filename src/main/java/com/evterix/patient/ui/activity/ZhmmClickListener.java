package com.evterix.patient.ui.activity;

import android.view.View;

/**
 * Only forwards to ZHMMActivity.initHelper(); the clicked view is not used.
 */
class ZhmmClickListener implements View.OnClickListener {
	final ZHMMActivity owner;

	ZhmmClickListener(ZHMMActivity custom) {
		this.owner=custom;
	}

	@Override
	public void onClick(View arg0) {
		owner.initHelper();
	}
}
