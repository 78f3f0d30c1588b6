/*
 * Clear button handler: empties the query field, then reloads the card list with true.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class XtyqqkSearchClearClickListener implements View.OnClickListener {
    final XTYQQKActivity activity;

    XtyqqkSearchClearClickListener(XTYQQKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.queryEdit.setText(null);
        activity.loadCards(true);
    }
}
