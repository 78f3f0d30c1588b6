/*
 * Click handler that opens ZJMZActivity through QJFragment's openActivity helper, with no bundle
 * attached.
 */
package com.evterix.patient.ui.fragment;

import android.view.View;

import com.evterix.patient.ui.activity.ZJMZActivity;

class ZjmzClickListener implements View.OnClickListener {
    final QJFragment fragment;

    ZjmzClickListener(QJFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openActivity(ZJMZActivity.class);
    }
}
