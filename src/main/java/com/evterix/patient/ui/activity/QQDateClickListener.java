/*
 * Click handler that opens the date picker held by the owning YYGHQQActivity.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class QQDateClickListener implements View.OnClickListener {
    final YYGHQQActivity activity;

    QQDateClickListener(YYGHQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.datePicker.show();
    }
}
