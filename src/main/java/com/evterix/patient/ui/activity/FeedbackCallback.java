/*
 * Handles a feedback request for YJFKActivity. The loading dialog shows at start, and a returned
 * entity closes the dialog and then the screen without a toast. A message closes the dialog before
 * it is toasted.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;

class FeedbackCallback extends JsonRequestParams.EntityResponseHandler {
    final YJFKActivity activity;

    FeedbackCallback(YJFKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.loadingDialog.show();
    }

    @Override
    public void onEntity(NetEntity entity) {
        // 关闭进度框
        activity.loadingDialog.cancel();
        // 关闭此页面
        activity.finish();
    }

    @Override
    public void onMessage(String message) {
        // 关闭进度框
        activity.loadingDialog.cancel();
        activity.showToast(message);
    }
}
