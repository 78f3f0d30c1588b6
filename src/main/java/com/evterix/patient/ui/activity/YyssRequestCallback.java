/*
 * Handles the YYSS form submission. The loading dialog shows at start. On success it gives way to
 * a non-cancelable notice whose button closes the screen. A frozen account sends the user to
 * login, and other messages are toasted.
 */
package com.evterix.patient.ui.activity;

import android.app.AlertDialog;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.base.JsonRequestParams.EntityResponseHandler;
import com.evterix.patient.entity.NetEntity;

class YyssRequestCallback extends EntityResponseHandler {
	final YYSSActivity host;

	YyssRequestCallback(YYSSActivity host) {
		this.host=host;
	}

	@Override
	public void onEntity(NetEntity entity) {
		host.loadingDialog.cancel();
		// Not cancelable, so the only way to leave the notice is its button, which finishes the
		// activity.
		new AlertDialog.Builder(host).setTitle("提示")
				.setMessage(R.string.yyss_msg).setNeutralButton("我知道了", new YyssDialogCloseListener(this))
				.setCancelable(false).show();
	}

	@Override
	public void onStart() {
		host.loadingDialog.show();
	}

	@Override
	public void onResultError(NetEntity entity) {
		// Only frozen accounts are handled here; other result errors keep the inherited
		// error-toast flag as it is.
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
