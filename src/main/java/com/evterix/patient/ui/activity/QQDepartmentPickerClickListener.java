/*
 * Click handler that opens the department picker held by the owning YYGHQQActivity.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class QQDepartmentPickerClickListener implements View.OnClickListener {
    final YYGHQQActivity activity;

    QQDepartmentPickerClickListener(YYGHQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deptPicker.show();
    }
}
