/*
 * Supplies the rows of a payment list. Each row gets a PaymentHolder for the layout from
 * getLayoutId, and bindHolder passes it the Payment at that position with the context needed for
 * its info dialog.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.Payment;

/**
 * 交易明细列表Adapter
 */
public class PaymentAdapter extends SimpleListAdapter<PaymentHolder> {

	public PaymentAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_payment;
	}

	@Override
	protected PaymentHolder createHolder(View item) {
		return new PaymentHolder(item);
	}

	@Override
	protected void bindHolder(PaymentHolder holder, int position) {
		Payment payment = (Payment) getItem(position);
		holder.bind(payment, context);
	}

}
