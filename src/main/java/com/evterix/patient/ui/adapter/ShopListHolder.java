/*
 * Holds the name, address and distance text views of one pharmacy row and fills them from a Store.
 */
package com.evterix.patient.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.Store;

/**
 * 一家药店：名称、地址、距离
 */
class ShopListHolder extends ViewHolder {

	@ViewInject(id = R.id.tvStoreName)
	private TextView nameText;

	@ViewInject(id = R.id.tvPlace)
	private TextView addressText;

	@ViewInject(id = R.id.tvJuli)
	private TextView distanceText;

	public ShopListHolder(View itemView) {
		super(itemView);
	}

	public void bind(Store store) {
		nameText.setText(store.getTmnStoreName());
		addressText.setText(store.getAddress());
		// The km value is concatenated as it is, so 1.5 shows as "1.5km" and a null value shows as
		// "nullkm".
		distanceText.setText(store.getKm() + "km");
	}
}
