/*
 * Handles the bank-card list request for TXActivity: it shows the loading dialog on start, then
 * stores the cards and rebuilds the labels on success.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.BankCard;

class BankCardListCallback extends com.evterix.patient.base.JsonRequestParams.EntityResponseHandler
{
    final TXActivity activity;

    BankCardListCallback(TXActivity txActivity)
    {
        activity = txActivity;
    }

    @Override
    public void onEntity(NetEntity entity)
    {
        // Stores the parsed cards before buildBankLabels runs, so that method works on the fresh
        // list. The dialog closes last.
        activity.bankCards = entity.toList(BankCard.class);
        activity.buildBankLabels();
        activity.loadingDialog.cancel();
    }

    @Override
    public void onStart()
    {
        activity.loadingDialog.show();
    }

    @Override
    public void onMessage(String s)
    {
        // On a server message the dialog closes and the text is shown as a toast.
        activity.loadingDialog.cancel();
        activity.showToast(s);
    }
}
