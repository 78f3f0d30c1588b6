/*
 * Click handler that opens YJFKActivity through XTSZActivity's openActivity helper, whatever view
 * was clicked.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
    final XTSZActivity activity;

    FeedbackClickListener(XTSZActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(YJFKActivity.class);
    }
}
