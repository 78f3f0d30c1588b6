/*
 * Submits the registration only when RegisterActivity.validateInput returns true; invalid input
 * sends nothing.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class RegisterSubmitClick implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSubmitClick(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(this.activity.validateInput()) {
            this.activity.submitRegister();
        }

    }
}
