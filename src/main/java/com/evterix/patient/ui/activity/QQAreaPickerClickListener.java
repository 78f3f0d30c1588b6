/*
 * Click handler that opens the area picker held by the owning YYGHQQActivity.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class QQAreaPickerClickListener implements View.OnClickListener {
    final YYGHQQActivity activity;

    QQAreaPickerClickListener(YYGHQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.areaPicker.show();
    }
}
