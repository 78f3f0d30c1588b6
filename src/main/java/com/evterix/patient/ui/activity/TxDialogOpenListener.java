/*
 * Opens the bank-card selection dialog of TXActivity when the bound view is clicked.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class TxDialogOpenListener
 implements View.OnClickListener
{
    final TXActivity activity;

    TxDialogOpenListener(TXActivity txActivity)
    {
        activity = txActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.bankCardDialog.show();
    }
}
