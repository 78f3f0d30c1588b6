/*
 * Click handler that opens WDZLActivity through WDFragment's openActivity helper, with no bundle
 * attached.
 */
package com.evterix.patient.ui.fragment;

import android.view.View;

import com.evterix.patient.ui.activity.WDZLActivity;

class WdfWdzlClickListener implements View.OnClickListener {
    final WDFragment fragment;

    WdfWdzlClickListener(WDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openActivity(WDZLActivity.class);
    }
}
