package com.evterix.patient.ui.activity;

import android.view.View;

class RegisterFirstClick implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterFirstClick(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.sendCaptcha();
    }
}
