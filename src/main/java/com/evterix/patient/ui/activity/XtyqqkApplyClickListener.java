/*
 * Click handler that asks XTYQQKActivity to apply for a card.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class XtyqqkApplyClickListener implements View.OnClickListener {
    final XTYQQKActivity activity;

    XtyqqkApplyClickListener(XTYQQKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.applyCard();
    }
}
