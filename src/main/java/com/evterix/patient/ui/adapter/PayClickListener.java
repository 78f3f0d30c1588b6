/*
 * Opens the holder's payment dialog when the pay button is tapped; SurgeryHolder attaches this
 * listener only for status 3.
 */
package com.evterix.patient.ui.adapter;

import android.view.View;

class PayClickListener implements View.OnClickListener {
	final SurgeryHolder holder;

	PayClickListener(SurgeryHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.showPaymentDialog();
	}

}
