/*
 * Response handler for the push poll. It converts the returned entity into PushMsg items and shows
 * each through the owning task's service, doing nothing on start or on a message.
 */
package com.evterix.patient.service;

import java.util.List;

import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.PushMsg;

class PushPollCallback extends JsonRequestParams.EntityResponseHandler {

	final PushPollTask task;

	PushPollCallback(PushPollTask task) {
		this.task = task;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onEntity(NetEntity entity) {
		List<PushMsg> list = entity.toList(PushMsg.class);
		// Messages are shown in list order, and because of the fixed notification id only the last
		// one stays visible.
		for (PushMsg pm : list) {
			task.service.showNotification(pm);
		}
	}

	@Override
	public void onMessage(String message) {

	}

}
