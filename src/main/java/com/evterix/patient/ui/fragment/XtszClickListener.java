/*
 * Click handler that opens XTSZActivity through WDFragment's openActivity helper, with no bundle
 * attached.
 */
package com.evterix.patient.ui.fragment;

import android.view.View;

import com.evterix.patient.ui.activity.XTSZActivity;

class XtszClickListener implements View.OnClickListener {
    final WDFragment fragment;

    XtszClickListener(WDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openActivity(XTSZActivity.class);
    }
}
