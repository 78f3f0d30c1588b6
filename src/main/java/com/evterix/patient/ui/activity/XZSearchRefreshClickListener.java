package com.evterix.patient.ui.activity;

import android.view.View;

class XZSearchRefreshClickListener implements View.OnClickListener {
    final XZQQKActivity activity;

    XZSearchRefreshClickListener(XZQQKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.applyCard();
    }
}
