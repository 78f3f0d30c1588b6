package com.evterix.patient.ui.activity;

import android.view.View;

class ShowFirstDialogClick implements View.OnClickListener {
    final MYZDActivity activity;

    ShowFirstDialogClick(MYZDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.areaPicker.show();
    }
}
