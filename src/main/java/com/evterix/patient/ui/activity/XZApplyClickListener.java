/*
 * Click handler that asks XZQQKActivity to apply for a card.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class XZApplyClickListener implements View.OnClickListener {
    final XZQQKActivity activity;

    XZApplyClickListener(XZQQKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.applyCard();
    }
}
