/*
 * Dialog button handler that finishes the SYQQKActivity held by its CardUseCallback, which closes
 * that screen when the result dialog's button is pressed.
 */
package com.evterix.patient.ui.activity;

import android.content.DialogInterface;

class CardDialogCloseClick implements DialogInterface.OnClickListener {
    final CardUseCallback owner;

    CardDialogCloseClick(CardUseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.activity.finish();
    }
}
