package com.evterix.patient.ui.activity;

import android.view.View;

class ShowSecondDialogClick implements View.OnClickListener {
    final MYZDActivity activity;

    ShowSecondDialogClick(MYZDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.departmentPicker.show();
    }
}
