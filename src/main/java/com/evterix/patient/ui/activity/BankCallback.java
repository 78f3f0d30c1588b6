/*
 * Handles the bank-list response by parsing its entity into Bank objects and storing them in
 * UserSession; start and message events do nothing, so a failed request leaves the saved list as
 * it was and shows no feedback.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.UserSession;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Bank;

/**
 * 获取银行列表
 */
class BankCallback extends JsonRequestParams.EntityResponseHandler {
	final LoginActivity activity;

	BankCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEntity(NetEntity netEntity) {
		UserSession.saveBanks(netEntity.toList(Bank.class));
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onMessage(String message) {
	}
}
