/*
 * On click, shows a dialog titled with UserSession.getUser().getKfPhone(). Its positive button
 * hands this listener to CallPhoneConfirmListener, and its negative button, which has a null
 * listener, just closes the dialog.
 */
package com.evterix.patient.ui.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.evterix.patient.UserSession;

class CallPhoneClickListener implements View.OnClickListener {
    final WDFragment fragment;

    CallPhoneClickListener(WDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(this.fragment.getActivity()).setTitle(UserSession.getUser().getKfPhone()).setPositiveButton("呼叫", new CallPhoneConfirmListener(this)).setNegativeButton("取消", null).show();
    }
}
