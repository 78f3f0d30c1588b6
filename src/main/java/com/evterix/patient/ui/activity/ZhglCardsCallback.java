/*
 * Loads the user's bank cards into the session behind the loading dialog. The dialog closes on
 * success or on a message, and messages are not toasted.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.UserSession;
import com.evterix.patient.base.JsonRequestParams.EntityResponseHandler;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.BankCard;

import java.util.List;

class ZhglCardsCallback extends EntityResponseHandler {
	final ZHGLActivity host;

	ZhglCardsCallback(ZHGLActivity host) {
		this.host=host;
	}

	@Override
	public void onEntity(NetEntity entity) {
		List<BankCard> cardList = entity.toList(BankCard.class);
		// The list is kept on UserSession, not on this activity.
		UserSession.setBankCards(cardList);
		host.loadingDialog.cancel();
	}

	@Override
	public void onStart() {
		host.loadingDialog.show();
	}

	@Override
	public void onMessage(String result) {
		host.loadingDialog.cancel();
	}
}
