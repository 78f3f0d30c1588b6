/*
 * Handles the pay button of the surgery pay dialog: a phone number of the right length opens
 * WXPayEntryActivity with the holder's surgery fee, id and title, and the number under the
 * "serPayPhone" key.
 */
package com.evterix.patient.ui.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.evterix.patient.wxapi.WXPayEntryActivity;

class SurgeryPayPhoneListener implements DialogInterface.OnClickListener {
    final SurgeryMessageViewHolder holder;
    private final EditText phoneInput;

    SurgeryPayPhoneListener(SurgeryMessageViewHolder holder, EditText phoneInput) {
        this.holder = holder;
        this.phoneInput = phoneInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String phone = phoneInput.getText().toString().trim();
        // The trimmed entry must be exactly 11 characters; otherwise an error toast shows and no
        // payment screen opens.
        if (phone.length() != 11) {
            Toast.makeText(holder.context, "手机号码错误，请重新输入！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(holder.context, WXPayEntryActivity.class);
        intent.putExtra("fee", holder.surgery.getFee());
        intent.putExtra("sId", holder.surgery.getsId());
        intent.putExtra("title", holder.surgery.getTitle());
        intent.putExtra("serPayPhone", phone);
        holder.context.startActivity(intent);
    }

}
