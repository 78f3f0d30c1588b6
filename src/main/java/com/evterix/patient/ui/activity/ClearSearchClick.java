/*
 * Empties MYZDActivity's search field and reloads the doctor list with loadDoctors(true), so the
 * results no longer follow the old query.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class ClearSearchClick implements View.OnClickListener {
    final MYZDActivity activity;

    ClearSearchClick(MYZDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.queryEdit.setText(null);
        this.activity.loadDoctors(true);
    }
}
