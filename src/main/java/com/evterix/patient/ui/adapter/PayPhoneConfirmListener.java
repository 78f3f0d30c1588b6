/*
 * Handles the confirm button of a phone-number dialog: it checks the entered number's length and,
 * if it passes, opens WXPayEntryActivity with the fee, id and title of the surgery held by the
 * given SurgeryHolder, plus the number.
 */
package com.evterix.patient.ui.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.evterix.patient.wxapi.WXPayEntryActivity;

class PayPhoneConfirmListener implements DialogInterface.OnClickListener {
    final SurgeryHolder fragment;
    private final EditText phoneInput;

    PayPhoneConfirmListener(SurgeryHolder fragment, EditText phoneInput) {
        this.fragment = fragment;
        this.phoneInput = phoneInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String phone = phoneInput.getText().toString().trim();
        // After trimming, exactly 11 characters are required; a shorter or longer entry shows an
        // error toast and opens nothing.
        if (phone.length() != 11) {
            Toast.makeText(fragment.context, "手机号码错误，请重新输入！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(fragment.context, WXPayEntryActivity.class);
        intent.putExtra("fee", fragment.surgery.getFee());
        intent.putExtra("sId", fragment.surgery.getsId());
        intent.putExtra("title", fragment.surgery.getTitle());
        intent.putExtra("serPayPhone", phone);
        fragment.context.startActivity(intent);
    }
}
