package com.evterix.patient.ui.activity;

import android.view.View;

class RegisterDateClickListener implements View.OnClickListener {
    final YYGHActivity activity;

    RegisterDateClickListener(YYGHActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.datePicker.show();
    }
}
