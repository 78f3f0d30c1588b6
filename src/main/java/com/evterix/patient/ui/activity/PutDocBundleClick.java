/*
 * Opens ZXActivity with MyDoctorActivity's doctor under the key "DOC", not the "DOCTOR" key used
 * elsewhere, so ZXActivity must read "DOC".
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;

class PutDocBundleClick implements View.OnClickListener {
    final MyDoctorActivity activity;

    PutDocBundleClick(MyDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DOC", this.activity.doctor);
        this.activity.openActivity(ZXActivity.class, bundle);
    }
}
