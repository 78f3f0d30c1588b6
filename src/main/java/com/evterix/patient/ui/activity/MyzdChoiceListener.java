/*
 * Handles a choice in MYZDActivity's list dialog. Item 0 opens YYHZActivity, 1 opens YYSSActivity,
 * 2 opens YDSSActivity, and any other index opens nothing. The dialog is cancelled in every case.
 */
package com.evterix.patient.ui.activity;

import android.content.DialogInterface;

class MyzdChoiceListener implements DialogInterface.OnClickListener {
    final MYZDActivity activity;

    MyzdChoiceListener(MYZDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which) {
            case 0:
                this.activity.openActivity(YYHZActivity.class);
                break;
            case 1:
                this.activity.openActivity(YYSSActivity.class);
                break;
            case 2:
                this.activity.openActivity(YDSSActivity.class);
        }

        dialog.cancel();
    }
}
