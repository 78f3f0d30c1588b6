/*
 * Binds one hot-city cell by putting the city's area name into tvName.
 */
package com.evterix.patient.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.HotCity;

class HotCityHolder extends ViewHolder {

	@ViewInject(id = R.id.tvName)
	private TextView nameText;

	public HotCityHolder(View itemView) {
		super(itemView);
	}

	public void bind(HotCity city) {
		nameText.setText(city.getAreaName());
	}
}
