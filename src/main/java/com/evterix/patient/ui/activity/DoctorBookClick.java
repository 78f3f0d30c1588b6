/*
 * Opens a booking screen for MyDoctorActivity's loaded doctorDetail, passed under the key
 * "DOCTOR".
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;

class DoctorBookClick implements View.OnClickListener {
    final MyDoctorActivity activity;

    DoctorBookClick(MyDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DOCTOR", this.activity.doctorDetail);
        // doctorDetail must already be set by DoctorDetailCallback. The doctor named "挂号小助手" goes
        // to YYGHQQActivity and any other doctor goes to YYGHActivity.
        if(this.activity.doctorDetail.getDocName().equals("挂号小助手")) {
            this.activity.openActivity(YYGHQQActivity.class, bundle);
        } else {
            this.activity.openActivity(YYGHActivity.class, bundle);
        }
    }
}
