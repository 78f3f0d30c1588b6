/*
 * Returns the bank tapped in the list to the screen that started BankActivity.
 */
package com.evterix.patient.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evterix.patient.entity.net.Bank;

import java.io.Serializable;

class BankPickListener implements AdapterView.OnItemClickListener
{
    final BankActivity  activity;

    BankPickListener(BankActivity bankActivity)
    {
        activity = bankActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l)
    {
        Intent intent = new Intent();
        // The result is keyed by Bank's class name. The adapter item must be Serializable to pass
        // this cast.
        intent.putExtra(Bank.class.getName(), (Serializable)activity.adapter.getItem(i));
        // RESULT_OK plus finish delivers the extra to the caller's onActivityResult.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
