/*
 * Handles the reply-post request of MYZDXXActivity. It shows the loading dialog when the request
 * starts. On success it closes the dialog, reloads the replies and resets the reply panel. A
 * server message closes the dialog and is shown as a toast.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.UserSession;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;

class MyzdxxReplyCallback extends JsonRequestParams.EntityResponseHandler {
    final MYZDXXActivity activity;

    MyzdxxReplyCallback(MYZDXXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.loadingDialog.show();
    }

    @Override
    public void onEntity(NetEntity entity) {
        this.activity.loadingDialog.cancel();
        this.activity.loadReplies(true);
        this.activity.replyPanel.reset();
    }

    @Override
    public void onMessage(String message) {
        this.activity.loadingDialog.cancel();
        this.activity.showToast(message);
    }

    @Override
    public void onResultError(NetEntity entity) {
        // Only a frozen account is handled: the dialog closes, a toast shows the support phone,
        // and the login screen opens. Clearing showErrorToast turns off the base handler's error
        // toast; other result errors do nothing in this method.
        if(entity.isFreeze()) {
            this.activity.loadingDialog.cancel();
            this.activity.showToast("账户已冻结，请联系客服" + UserSession.getUser().getKfPhone());
            LoginActivity.start(this.activity);
            this.showErrorToast = false;
        }

    }
}
