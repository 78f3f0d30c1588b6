/*
 * Click handler that opens YHXYActivity through XTSZActivity's openActivity helper; which view was
 * clicked is not examined.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class AgreementClickListener implements View.OnClickListener {
    final XTSZActivity activity;

    AgreementClickListener(XTSZActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(YHXYActivity.class);
    }
}
