/*
 * Binds one city row: the name plus an optional letter header.
 */
package com.evterix.patient.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.PlaceItemInfo;

class CityListHolder extends ViewHolder {

	@ViewInject(id = R.id.tvLetter)
	private TextView letterText;

	@ViewInject(id = R.id.tvName)
	private TextView nameText;

	public CityListHolder(View itemView) {
		super(itemView);
	}

	/**
	 * @param letter 首字母，不是该字母的第一个城市时为null（不显示）
	 */
	public void bind(PlaceItemInfo city, String letter) {
		nameText.setText(city.mName);
		letterText.setText(letter);
		// GONE removes the header's space for rows inside a group, so only the first row of each
		// letter carries the header.
		letterText.setVisibility(letter == null ? View.GONE : View.VISIBLE);
	}
}
