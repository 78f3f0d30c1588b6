/*
 * Refreshes the logged-in user for MainActivity. loginRefreshed is true while the request runs and
 * becomes false after a parsed user or a message. A success stores the user through
 * UserSession.setUser, with the envelope's session id set on it.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.UserSession;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.User;

class UserLoginCallback extends JsonRequestParams.EntityResponseHandler {
    final MainActivity activity;

    UserLoginCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.loginRefreshed = true;
    }

    @Override
    public void onEntity(NetEntity entity) {
        User user = entity.toObj(User.class);
        user.setSessionid(entity.getSessionid());
        UserSession.setUser(user);
        this.activity.loginRefreshed = false;
    }

    @Override
    public void onMessage(String message) {
        this.activity.loginRefreshed = false;
    }

    @Override
    public void onResultError(NetEntity entity) {
        // Result code "10" shows a frozen-account toast with the support phone and opens the login
        // screen; other error codes do nothing here.
        if("10".equals(entity.getCode())) {
            this.activity.showToast("账户已冻结，请联系客服" + UserSession.getUser().getKfPhone());
            LoginActivity.start(this.activity);
        }

    }
}
