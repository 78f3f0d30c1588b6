/*
 * Binds one points record to a list row: the medicine or exchange name, the time, and the signed
 * point amount.
 */
package com.evterix.patient.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.Point;

/**
 * 一条积分记录：药品（或兑换）、时间、积分（ksFlag 为 "1" 获得，否则为兑换扣除）
 */
class PointsHolder extends ViewHolder {

	@ViewInject(id = R.id.tvName)
	private TextView nameText;

	@ViewInject(id = R.id.tvTime)
	private TextView timeText;

	@ViewInject(id = R.id.tvPoint)
	private TextView pointText;

	public PointsHolder(View itemView) {
		super(itemView);
	}

	public void bind(Point data) {
		nameText.setText(data.getMedName());
		timeText.setText(data.getTime());
		// Only the exact string "1" gets "+": percent 20 with flag "1" shows "+20", while flag
		// "0", any other value or null shows "-20".
		pointText.setText(("1".equals(data.getKsFlag()) ? "+" : "-") + data.getPercent());
	}
}
