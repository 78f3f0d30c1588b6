/*
 * Click handler that opens XTXXActivity through WDFragment's openActivity helper, with no bundle
 * attached.
 */
package com.evterix.patient.ui.fragment;

import android.view.View;

import com.evterix.patient.ui.activity.XTXXActivity;

class XtxxClickListener implements View.OnClickListener {
    final WDFragment fragment;

    XtxxClickListener(WDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openActivity(XTXXActivity.class);
    }
}
