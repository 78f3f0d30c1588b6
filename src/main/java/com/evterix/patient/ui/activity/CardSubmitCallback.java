/*
 * Handles a submit from XTYQQKActivity. The loading dialog shows when the request starts, and a
 * returned entity gives a confirmation toast, cancels the dialog and closes the screen. Messages
 * are toasted with the dialog cancelled, and a frozen account is sent to the login screen.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.UserSession;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;

class CardSubmitCallback extends JsonRequestParams.EntityResponseHandler {
    final XTYQQKActivity activity;

    CardSubmitCallback(XTYQQKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.loadingDialog.show();
    }

    @Override
    public void onEntity(NetEntity entity) {
        activity.showToast("申请已提交，请稍后");
        activity.loadingDialog.cancel();
        activity.finish();
    }

    @Override
    public void onResultError(NetEntity entity) {
        // 冻结判断
        if (entity.isFreeze()) {
            activity.showToast("账户已冻结，请联系客服" + UserSession.getUser().getKfPhone());
            LoginActivity.start(activity);
            activity.loadingDialog.cancel();
            // The freeze toast has already been shown above, so the inherited showErrorToast flag
            // is set to false.
            showErrorToast = false;
        }
    }

    @Override
    public void onMessage(String message) {
        activity.showToast(message);
        activity.loadingDialog.cancel();
    }
}
