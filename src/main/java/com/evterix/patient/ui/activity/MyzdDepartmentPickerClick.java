/*
 * Click handler that opens the department picker held by the owning MYZDActivity.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class MyzdDepartmentPickerClick implements View.OnClickListener {
    final MYZDActivity activity;

    MyzdDepartmentPickerClick(MYZDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.departmentPicker.show();
    }
}
