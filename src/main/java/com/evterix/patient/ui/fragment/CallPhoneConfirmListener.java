/*
 * Dialog confirm handler that opens the phone dialer with the session user's customer-service
 * number.
 */
package com.evterix.patient.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evterix.patient.UserSession;

/**
 * 拨打客服电话
 */
class CallPhoneConfirmListener implements DialogInterface.OnClickListener {
    final CallPhoneClickListener owner;

    CallPhoneConfirmListener(CallPhoneClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_DIAL only fills in the dialer and does not place the call, so no call permission
        // is needed.
        owner.fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + UserSession.getUser().getKfPhone())));
    }
}
