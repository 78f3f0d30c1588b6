/*
 * Click handler that opens GYWMActivity through XTSZActivity's openActivity helper; the clicked
 * view is ignored.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final XTSZActivity activity;

    AboutClickListener(XTSZActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(GYWMActivity.class);
    }
}
