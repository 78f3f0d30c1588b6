/*
 * Click handler that calls YDSSActivity.submit only when validateInput returns true; a false
 * result does nothing further here.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class YDSSClickListener implements View.OnClickListener {
    final YDSSActivity activity;

    YDSSClickListener(YDSSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 校验输入
        if (activity.validateInput()) {
            activity.submit();
        }
    }
}
