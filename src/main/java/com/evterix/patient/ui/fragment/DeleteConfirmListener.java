/*
 * When the delete dialog's confirm button is pressed, posts the card's id with the session
 * parameters to the delete endpoint. DeleteResponseCallback handles the reply.
 */
package com.evterix.patient.ui.fragment;

import android.content.DialogInterface;

import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.net.BankCard;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{

    final YHKBDFragmentDeleteListener owner;

    private final int position;

    DeleteConfirmListener(YHKBDFragmentDeleteListener owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // The position comes from the long press but is read when the button is pressed, so it
        // indexes the adapter as it is at that moment.
        BankCard card = (BankCard) owner.fragment.adapter.getItem(position);
        JsonRequestParams params = new JsonRequestParams();
        params.putSessionParams();
        params.put("id", card.getId());
        params.postRequest("https://203.0.113.10/app/delbankcard.do", new DeleteResponseCallback(this));
    }
}
