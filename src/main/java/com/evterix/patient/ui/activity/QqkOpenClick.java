/*
 * Opens XZQQKActivity from the QQKActivity screen when the bound view is clicked.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class QqkOpenClick implements View.OnClickListener {
    final QQKActivity activity;

    QqkOpenClick(QQKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openActivity(XZQQKActivity.class);
    }
}
