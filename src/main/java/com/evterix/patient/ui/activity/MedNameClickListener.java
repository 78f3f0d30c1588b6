/*
 * Closes the current screen and opens XZQQKActivity, passing the query from the CardUse it holds.
 */
package com.evterix.patient.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.evterix.patient.entity.net.CardUse;

class MedNameClickListener implements DialogInterface.OnClickListener
{
    final CardUseCallback  callback;
    private final CardUse  cardUse;

    MedNameClickListener(CardUseCallback callback, CardUse cardUse)
    {
        this.callback = callback;
        this.cardUse = cardUse;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Bundle bundle = new Bundle();
        // XZQQKActivity receives the query under the "MEDNAME" key. The callback's activity is
        // then finished, so only the new screen stays open.
        bundle.putString("MEDNAME", this.cardUse.getQuery());
        this.callback.activity.openActivity(XZQQKActivity.class, bundle);
        this.callback.activity.finish();
    }
}
