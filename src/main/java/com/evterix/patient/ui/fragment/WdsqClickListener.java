/*
 * Click handler that opens WDSQActivity through WDFragment's openActivity helper, with no bundle
 * attached.
 */
package com.evterix.patient.ui.fragment;

import android.view.View;

import com.evterix.patient.ui.activity.WDSQActivity;

class WdsqClickListener implements View.OnClickListener {
    final WDFragment fragment;

    WdsqClickListener(WDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openActivity(WDSQActivity.class);
    }
}
