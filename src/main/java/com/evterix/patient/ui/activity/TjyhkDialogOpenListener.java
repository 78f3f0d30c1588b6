package com.evterix.patient.ui.activity;

import android.view.View;

class TjyhkDialogOpenListener
 implements View.OnClickListener
{
    final TJYHKActivity activity;

    TjyhkDialogOpenListener(TJYHKActivity tjyhkActivity)
    {
        super();
        activity = tjyhkActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.cardTypeDialog.show();
    }
}
