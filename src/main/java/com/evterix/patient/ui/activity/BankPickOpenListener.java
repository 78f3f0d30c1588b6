/*
 * Opens BankActivity from TJYHKActivity to choose a bank.
 */
package com.evterix.patient.ui.activity;

import android.content.Intent;
import android.view.View;

import com.evterix.patient.R;

class BankPickOpenListener
 implements View.OnClickListener
{
    final TJYHKActivity activity;

    BankPickOpenListener(TJYHKActivity tjyhkActivity)
    {
        activity = tjyhkActivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, BankActivity.class);
        // R.id.etBankName is the request code, so the returned Bank can be routed to the bank-name
        // field.
        activity.startActivityForResult(intent, R.id.etBankName);
    }
}
