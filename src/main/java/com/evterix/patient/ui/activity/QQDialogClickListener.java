package com.evterix.patient.ui.activity;

import android.view.View;

class QQDialogClickListener implements View.OnClickListener {
    final YYGHQQActivity activity;

    QQDialogClickListener(YYGHQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.datePicker.show();
    }
}
