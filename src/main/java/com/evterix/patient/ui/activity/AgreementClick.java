/*
 * Opens YHXYActivity from the register screen and ticks agreeCheckBox, so opening that screen also
 * marks the agreement as accepted.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class AgreementClick implements View.OnClickListener {
    final RegisterActivity activity;

    AgreementClick(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openActivity(YHXYActivity.class);
        this.activity.agreeCheckBox.setChecked(true);
    }
}
