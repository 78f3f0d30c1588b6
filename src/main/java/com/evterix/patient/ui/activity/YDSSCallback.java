/*
 * Handles the request made for YDSSActivity. The loading dialog shows at start, and a returned
 * entity replaces it with a notice taken from a string resource. A message cancels the dialog
 * before it is toasted, and a frozen account is sent to the login screen.
 */
package com.evterix.patient.ui.activity;

import android.app.AlertDialog;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;

class YDSSCallback extends JsonRequestParams.EntityResponseHandler {
    final YDSSActivity activity;

    YDSSCallback(YDSSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.loadingDialog.show();
    }

    @Override
    public void onEntity(NetEntity entity) {
        activity.loadingDialog.cancel();
        // The notice cannot be cancelled, so its button is the only way to close it;
        // YDSSDialogClickListener then finishes the activity.
        new AlertDialog.Builder(activity).setTitle("提示")
                .setMessage(R.string.yyss_msg)
                .setNeutralButton("我知道了", new YDSSDialogClickListener(this))
                .setCancelable(false)
                .show();
    }

    @Override
    public void onResultError(NetEntity entity) {
        // 冻结判断
        if (entity.isFreeze()) {
            activity.showToast("账户已冻结，请联系客服" + UserSession.getUser().getKfPhone());
            LoginActivity.start(activity);
            activity.loadingDialog.cancel();
            // The freeze toast is shown above, so the inherited showErrorToast flag is turned off.
            showErrorToast = false;
        }
    }

    @Override
    public void onMessage(String message) {
        activity.loadingDialog.cancel();
        activity.showToast(message);
    }
}
