/*
 * Fills a grid of hot cities; each cell shows only the area name.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.HotCity;

import java.util.List;

/**
 * 热门城市表格Adapter
 */
public class HotCityAdapter extends BaseListAdapter<HotCity, HotCityHolder> {

	public HotCityAdapter(Context context) {
		super(context);
	}

	public void setData(List<HotCity> list) {
		// Clears first so the new list replaces the old one instead of being appended.
		clear();
		addAll(list);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_hotcity;
	}

	@Override
	protected HotCityHolder createViewHolder(View view) {
		return new HotCityHolder(view);
	}

	@Override
	protected void bindViewHolder(HotCityHolder holder, int position) {
		holder.bind(getItem(position));
	}
}
