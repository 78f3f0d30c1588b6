/*
 * Opens XTYQQKActivity with MyDoctorActivity's doctor field, not doctorDetail, passed as a
 * serializable extra under the key "DOCTOR".
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;

class DoctorConsultClick implements View.OnClickListener {
    final MyDoctorActivity activity;

    DoctorConsultClick(MyDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DOCTOR", this.activity.doctor);
        this.activity.openActivity(XTYQQKActivity.class, bundle);
    }
}
