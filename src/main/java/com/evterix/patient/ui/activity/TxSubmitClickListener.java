/*
 * Sends the withdrawal from TXActivity only after its input checks pass.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class TxSubmitClickListener
 implements View.OnClickListener
{
    final TXActivity activity;

    TxSubmitClickListener(TXActivity txActivity)
    {
        activity = txActivity;
    }

    @Override
    public void onClick(View view)
    {
        // A false result from validateInput stops the submission.
        if (activity.validateInput())
        {
            activity.submitWithdraw();
        }
    }
}
