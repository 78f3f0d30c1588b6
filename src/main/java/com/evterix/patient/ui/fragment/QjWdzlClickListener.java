/*
 * Click handler that opens WDZLActivity through QJFragment's openActivity helper.
 * WdfWdzlClickListener opens the same activity from WDFragment.
 */
package com.evterix.patient.ui.fragment;

import android.view.View;

import com.evterix.patient.ui.activity.WDZLActivity;

class QjWdzlClickListener implements View.OnClickListener {
    final QJFragment fragment;

    QjWdzlClickListener(QJFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openActivity(WDZLActivity.class);
    }
}
