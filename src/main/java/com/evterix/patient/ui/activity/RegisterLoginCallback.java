/*
 * Handles RegisterActivity's submit request behind a loading dialog.
 */
package com.evterix.patient.ui.activity;

import android.content.Intent;

import com.evterix.patient.UserSession;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.User;

class RegisterLoginCallback extends JsonRequestParams.EntityResponseHandler {
    final RegisterActivity activity;

    RegisterLoginCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.loadingDialog.show();
    }

    @Override
    public void onEntity(NetEntity entity) {
        this.activity.loadingDialog.cancel();
        User user = entity.toObj(User.class);
        // The session id comes from the response envelope, not the user body, so it is set on the
        // user before the session is saved.
        user.setSessionid(entity.getSessionid());
        UserSession.setUser(user);
        Intent intent = new Intent(this.activity, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes the register screen and everything below it, so Back
        // from MainActivity cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    @Override
    public void onMessage(String message) {
        this.activity.loadingDialog.cancel();
        this.activity.showToast(message);
    }
}
