/*
 * Click handler that opens MYZDActivity through QJFragment's openActivity helper, with no bundle
 * attached.
 */
package com.evterix.patient.ui.fragment;

import android.view.View;

import com.evterix.patient.ui.activity.MYZDActivity;

class MyzdClickListener implements View.OnClickListener {
    final QJFragment fragment;

    MyzdClickListener(QJFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openActivity(MYZDActivity.class);
    }
}
