/*
 * Click handler that hands the click straight to YYGHQQActivity.submitRegistration, with no checks
 * of its own.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class QQRegisterClickListener implements View.OnClickListener {
    final YYGHQQActivity activity;

    QQRegisterClickListener(YYGHQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitRegistration();
    }
}
