/*
 * Binds one wallet entry: its type string, time and fee.
 */
package com.evterix.patient.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.WalletExchangeInfo;

/**
 * 一条收支：类型、时间、金额（收入为+，提现为-）
 */
class PayListHolder extends ViewHolder {

	@ViewInject(id = R.id.tvType)
	private TextView typeText;

	@ViewInject(id = R.id.tvTime)
	private TextView timeText;

	@ViewInject(id = R.id.tvFee)
	private TextView feeText;

	public PayListHolder(View itemView) {
		super(itemView);
	}

	public void bind(WalletExchangeInfo data) {
		typeText.setText(data.getTypeStr());
		timeText.setText(data.getTime());
		// Appends 元 to the fee as given, so any sign must already be in getFee's value; "-50"
		// shows as "-50元".
		feeText.setText(data.getFee() + "元");
	}
}
