package com.evterix.patient.ui.activity;

import android.view.View;

class QQPickerClickListener implements View.OnClickListener {
    final YYGHQQActivity activity;

    QQPickerClickListener(YYGHQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.areaPicker.show();
    }
}
