/*
 * Applies the card type picked in the dialog to the card-type field of TJYHKActivity.
 */
package com.evterix.patient.ui.activity;

import android.content.DialogInterface;

import com.evterix.patient.entity.net.BankCard;

class CardTypePickListener
 implements DialogInterface.OnClickListener
{
    final TJYHKActivity activity;

    CardTypePickListener(TJYHKActivity tjyhkActivity)
    {
        activity = tjyhkActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i)
    {
        activity.cardTypeEdit.setText(BankCard.getCardtypes()[i]);
        // The text shows the type name at index i, and the tag keeps the index as a string, for
        // example "2".
        activity.cardTypeEdit.setTag((new StringBuilder()).append(i).toString());
        dialog.cancel();
    }
}
