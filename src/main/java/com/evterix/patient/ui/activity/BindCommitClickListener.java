/*
 * Calls submitBind only when validateInput returns true. Otherwise the tap does nothing further
 * here.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class BindCommitClickListener implements View.OnClickListener {
    final BindActivity activity;

    BindCommitClickListener(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 判断输入是否有效
        if (activity.validateInput()) {
            activity.submitBind();
        }
    }
}
