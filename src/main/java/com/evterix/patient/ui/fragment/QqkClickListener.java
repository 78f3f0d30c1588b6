/*
 * Click handler that opens QQKActivity through QJFragment's openActivity helper, passing no
 * bundle.
 */
package com.evterix.patient.ui.fragment;

import android.view.View;

import com.evterix.patient.ui.activity.QQKActivity;

class QqkClickListener implements View.OnClickListener {
    final QJFragment fragment;

    QqkClickListener(QJFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openActivity(QQKActivity.class);
    }
}
