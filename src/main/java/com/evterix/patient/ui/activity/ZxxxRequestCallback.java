/*
 * Handles sending a reply on the ZXXX screen. The loading dialog covers the request. On success
 * the replies reload and the form resets; a frozen account goes to login, and other messages are
 * toasted.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.UserSession;
import com.evterix.patient.base.JsonRequestParams.EntityResponseHandler;
import com.evterix.patient.entity.NetEntity;

class ZxxxRequestCallback extends EntityResponseHandler {
	final ZXXXActivity host;

	ZxxxRequestCallback(ZXXXActivity host) {
		this.host=host;
	}

	@Override
	public void onEntity(NetEntity entity) {
		host.loadingDialog.cancel();
		// Reloads with loadReplies(true) so the sent reply appears, then resets the form for the
		// next one.
		host.loadReplies(true);
		host.replyForm.reset();
	}

	@Override
	public void onStart() {
		host.loadingDialog.show();
	}

	@Override
	public void onResultError(NetEntity entity) {
		if(entity.isFreeze()){
			host.showToast("账户已冻结，请联系客服" + UserSession.getUser().getKfPhone());
			LoginActivity.start(host);
			host.loadingDialog.cancel();
			showErrorToast=false;
		}
	}

	@Override
	public void onMessage(String result) {
		host.loadingDialog.cancel();
		host.showToast(result);
	}
}
