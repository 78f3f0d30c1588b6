/*
 * Handles a request made for YYGHQQActivity. Its progress dialog shows at start and is dismissed
 * on a returned entity or a message. A successful entity brings up a notice built from a string
 * resource plus the current user's support phone number; a message is toasted instead.
 */
package com.evterix.patient.ui.activity;

import android.app.AlertDialog;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;

class QQCallback extends JsonRequestParams.EntityResponseHandler {
    final YYGHQQActivity activity;

    QQCallback(YYGHQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onEntity(NetEntity entity) {
        activity.progressDialog.dismiss();
        // The notice needs both code "0" and success "true"; any other entity only dismisses the
        // progress dialog. Because the notice cannot be cancelled, its button, handled by
        // ExitDialogListener, is the only way to close it.
        if (entity.getCode().equals("0") && entity.getSuccess().equals("true")) {
            // 弹出提示框
            new AlertDialog.Builder(activity).setTitle("提示").setMessage(
                    activity.getString(R.string.yygh_msg)
                            + UserSession.getUser().getKfPhone())
                    .setNeutralButton("我知道了", new ExitDialogListener(this)).setCancelable(
                    false).show();
        }
    }

    @Override
    public void onMessage(String message) {
        activity.showToast(message);
        activity.progressDialog.dismiss();
    }
}
