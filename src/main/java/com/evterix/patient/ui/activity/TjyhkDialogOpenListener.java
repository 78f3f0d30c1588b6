/*
 * Opens the card-type dialog of TJYHKActivity when the bound view is clicked.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class TjyhkDialogOpenListener
 implements View.OnClickListener
{
    final TJYHKActivity activity;

    TjyhkDialogOpenListener(TJYHKActivity tjyhkActivity)
    {
        activity = tjyhkActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.cardTypeDialog.show();
    }
}
