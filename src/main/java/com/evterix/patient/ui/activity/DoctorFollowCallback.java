/*
 * Applies a follow or unfollow reply to the follow checkbox, which stays unclickable while the
 * request runs.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.base.JsonRequestParams.EntityResponseHandler;
import com.evterix.patient.entity.NetEntity;

class DoctorFollowCallback extends EntityResponseHandler {
	final DoctorActivity host;

	DoctorFollowCallback(DoctorActivity host) {
		this.host=host;
	}

	@Override
	public void onEntity(NetEntity entity) {
		// The checkbox flips only after the server confirms, and only then becomes clickable
		// again.
		host.followCheck.toggle();
		host.followCheck.setClickable(true);
	}

	@Override
	public void onStart() {
		host.followCheck.setClickable(false);
	}

	@Override
	public void onMessage(String result) {
		host.followCheck.setClickable(true);
	}
}
