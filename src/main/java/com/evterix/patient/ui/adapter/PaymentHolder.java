/*
 * Fills one payment row with type text, time and the fee followed by 元. It shows an info icon that
 * opens a bank card dialog only for low type values.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.Payment;

class PaymentHolder extends ViewHolder {
	
	@ViewInject(id = R.id.tvType)
	private TextView typeText;
	
	@ViewInject(id = R.id.tvTime)
	private TextView timeText;
	
	@ViewInject(id = R.id.tvFee)
	private TextView feeText;
	
	@ViewInject(id = R.id.ivInfo)
	private View infoIcon;

	public PaymentHolder(View itemView) {
		super(itemView);
	}

	public void bind(Payment data, Context context) {
		typeText.setText(data.getTypeStr());
		timeText.setText(data.getTime());
		feeText.setText(data.getFee() + "元");
		// A type value below 5, such as 4, shows the icon and sets a new listener. A value of 5 or
		// more hides the icon with INVISIBLE, which keeps its space so the row layout does not
		// shift.
		if (data.getTypeInt() < 5) {
			infoIcon.setVisibility(View.VISIBLE);
			infoIcon.setOnClickListener(new PaymentInfoClickListener(this, data, context));
		} else {
			infoIcon.setVisibility(View.INVISIBLE);
		}
	}

}
