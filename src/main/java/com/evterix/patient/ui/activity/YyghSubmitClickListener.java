/*
 * Submit handler for YYGHActivity's booking form.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

import com.evterix.patient.base.JsonRequestParams;

class YyghSubmitClickListener implements View.OnClickListener {
    final YYGHActivity activity;

    YyghSubmitClickListener(YYGHActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 判断输入是否有效
        if (activity.validateDate()) {
            JsonRequestParams params = new JsonRequestParams();
            params.put("docId", activity.doctor.getDocId());
            params.put("date", activity.dateInput.getText().toString());
            // Session parameters are added after the doctor id and the chosen date;
            // YyghSubmitCallback handles the reply.
            params.putSessionParams();
            params.postRequest("https://203.0.113.10/app/registered.do", new YyghSubmitCallback(this));
        }
    }
}
