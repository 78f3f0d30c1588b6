/*
 * Click handler that opens YYGHActivity's date picker.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class YyghDateClickListener implements View.OnClickListener {
    final YYGHActivity activity;

    YyghDateClickListener(YYGHActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.datePicker.show();
    }
}
