/*
 * Applies the bank card picked from the dialog to the card field of TXActivity.
 */
package com.evterix.patient.ui.activity;

import android.content.DialogInterface;

class BankCardPickListener
 implements DialogInterface.OnClickListener
{
    final TXActivity activity;

    BankCardPickListener(TXActivity txActivity)
    {
        activity = txActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i)
    {
        // Index i must address the same card in both bankCards and bankCardLabels. The tag keeps
        // the card id, while the text shows the label.
        activity.bankCardEdit.setTag(activity.bankCards.get(i).getId());
        activity.bankCardEdit.setText(activity.bankCardLabels[i]);
        dialog.cancel();
    }
}
