/*
 * Handles the booking request started by YyghSubmitClickListener. It shows the loading dialog on
 * start; on success it shows a notice built from a string resource and the support phone. A server
 * message becomes a toast and closes the dialog.
 */
package com.evterix.patient.ui.activity;

import android.app.AlertDialog;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;

class YyghSubmitCallback extends JsonRequestParams.EntityResponseHandler {
    final YyghSubmitClickListener parent;

    YyghSubmitCallback(YyghSubmitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        parent.activity.loadingDialog.show();
    }

    @Override
    public void onEntity(NetEntity entity) {
        parent.activity.loadingDialog.cancel();
        // setCancelable(false) means the notice closes only through its button, which also
        // finishes the booking screen.
        new AlertDialog.Builder(parent.activity).setTitle("提示")
                .setMessage(parent.activity.getString(R.string.yygh_msg) + UserSession.getUser().getKfPhone()).setNeutralButton("我知道了", new YyghDialogClickListener(this))
                .setCancelable(false).show();
    }

    @Override
    public void onMessage(String message) {
        parent.activity.showToast(message);
        parent.activity.loadingDialog.cancel();
    }
}
