/*
 * Shows cities in adapter_citylist. Each holder gets the first pinyin letter only when the row
 * starts a new letter group, so the list must already be sorted by pinyin.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.PlaceItemInfo;

import java.util.List;

/**
 * 城市列表Adapter：按拼音排好的城市，每个首字母的第一个城市上显示该字母
 */
public class CityListAdapter extends BaseListAdapter<PlaceItemInfo, CityListHolder> {

	public CityListAdapter(Context context, List<PlaceItemInfo> cities) {
		super(context, cities);
	}

	/**
	 * 城市列表内容变化后刷新
	 */
	public void refresh() {
		notifyDataChanged();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_citylist;
	}

	@Override
	protected CityListHolder createViewHolder(View view) {
		return new CityListHolder(view);
	}

	@Override
	protected void bindViewHolder(CityListHolder holder, int position) {
		String letter = letterOf(position);
		// For pinyins beijing, baoding and changsha, rows 0 and 2 get "b" and "c", and row 1 gets
		// null.
		holder.bind(getItem(position), position == 0 || !letter.equals(letterOf(position - 1)) ? letter : null);
	}

	private String letterOf(int position) {
		// Needs a non-empty mPinyin; the character is used as is, with no case change.
		return String.valueOf(getItem(position).mPinyin.charAt(0));
	}
}
