/*
 * Click handler that opens the area picker held by the owning MYZDActivity.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class MyzdAreaPickerClick implements View.OnClickListener {
    final MYZDActivity activity;

    MyzdAreaPickerClick(MYZDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.areaPicker.show();
    }
}
