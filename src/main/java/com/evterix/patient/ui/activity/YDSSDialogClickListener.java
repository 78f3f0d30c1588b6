/*
 * Dialog button handler for the notice built in YDSSCallback. Pressing it finishes YDSSActivity,
 * reached through the callback's activity field.
 */
package com.evterix.patient.ui.activity;

import android.content.DialogInterface;

class YDSSDialogClickListener implements DialogInterface.OnClickListener {
    final YDSSCallback parent;

    YDSSDialogClickListener(YDSSCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.finish();
    }
}
