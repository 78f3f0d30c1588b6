package com.evterix.patient.ui.activity;

import android.view.View;

class QQTimePickerClickListener implements View.OnClickListener {
    final YYGHQQActivity activity;

    QQTimePickerClickListener(YYGHQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deptPicker.show();
    }
}
