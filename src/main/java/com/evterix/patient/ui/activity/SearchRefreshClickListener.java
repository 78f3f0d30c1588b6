package com.evterix.patient.ui.activity;

import android.view.View;

class SearchRefreshClickListener implements View.OnClickListener {
    final XTYQQKActivity activity;

    SearchRefreshClickListener(XTYQQKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.applyCard();
    }
}
