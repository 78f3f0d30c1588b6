/*
 * Shows a small dialog for one payment with the bank name and the last four characters of the bank
 * card number.
 */
package com.evterix.patient.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.evterix.patient.entity.net.Payment;

class PaymentInfoClickListener implements View.OnClickListener {
	
	private final Payment payment;
	private final Context context;

	PaymentInfoClickListener(PaymentHolder holder, Payment payment, Context context) {
		this.payment = payment;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		
		String cardNum = payment.getBankcardNum();
		
		// 只显示卡号后四位
		cardNum = cardNum.substring(cardNum.length() - 4);
		
		// For example, bank name X and card number 1234567890123456 give the message X(3456). The
		// neutral button has no listener, so pressing it only closes the dialog.
		new AlertDialog
		.Builder(context)
		.setMessage(payment.getBankName() + "(" + cardNum + ")")
		.setNeutralButton("确定", null)
		.create()
		.show();
		
	}

}
