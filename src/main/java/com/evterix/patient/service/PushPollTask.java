/*
 * Runnable that builds a request carrying session parameters and posts it to the push message
 * endpoint. A PushPollCallback bound to this task handles the reply.
 */
package com.evterix.patient.service;

import com.evterix.patient.base.JsonRequestParams;

/**
 * 推送消息
 */
class PushPollTask implements Runnable {

	final PushMessageService service;

	PushPollTask(PushMessageService service) {
		this.service = service;
	}

	@Override
	public void run() {
		JsonRequestParams params = new JsonRequestParams();
		params.putSessionParams();
		params.postRequest("https://203.0.113.10/app/pushmsg.do", new PushPollCallback(this));
	}
}
