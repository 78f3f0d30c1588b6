/*
 * Shows the bank-card fragment's loading dialog while a delete request runs and closes it when the
 * request ends. On success it also reloads the card list.
 */
package com.evterix.patient.ui.fragment;

import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;

class DeleteResponseCallback
        extends JsonRequestParams.EntityResponseHandler
{
    final DeleteConfirmListener owner;

    DeleteResponseCallback(DeleteConfirmListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onEntity(NetEntity entity)
    {
        owner.owner.fragment.loadingDialog.cancel();

        // The list is reloaded only after a successful delete; onMessage just closes the dialog.
        owner.owner.fragment.loadList(true);

    }

    @Override
    public void onStart()
    {
        owner.owner.fragment.loadingDialog.show();
    }

    @Override
    public void onMessage(String msg)
    {
        owner.owner.fragment.loadingDialog.cancel();
    }
}
