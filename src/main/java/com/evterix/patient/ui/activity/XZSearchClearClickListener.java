/*
 * Click handler that empties XZQQKActivity's search field and then calls loadCards(true), so the
 * list reloads once the query is gone.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class XZSearchClearClickListener implements View.OnClickListener {
    final XZQQKActivity activity;

    XZSearchClearClickListener(XZQQKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.queryEdit.setText(null);
        activity.loadCards(true);
    }
}
