/*
 * Requests a verification code for RegisterActivity. The resend countdown starts as soon as the
 * request starts. An error message is shown as a toast and stops the countdown.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;

class RegisterCodeCallback extends JsonRequestParams.EntityResponseHandler {
    final RegisterActivity activity;

    RegisterCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.startCountdown();
    }

    @Override
    public void onEntity(NetEntity entity) {
    }

    @Override
    public void onMessage(String message) {
        this.activity.showToast(message);
        this.activity.stopCountdown();
    }
}
