/*
 * Returns the tapped city to the caller: it goes into the result intent under "CITY", and the
 * picker finishes with RESULT_OK.
 */
package com.evterix.patient.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.evterix.patient.entity.net.City;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final CityActivity owner;
	private final ListAdapter adapter;

	CityItemClickListener(CityActivity owner, ListAdapter adapter) {
		this.owner=owner;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is looked up in the adapter given at construction, using the raw clicked
		// position.
		City city = (City) adapter.getItem(position);
		Intent intent = new Intent();
		intent.putExtra("CITY", city);
		owner.setResult(Activity.RESULT_OK, intent);
		owner.finish();
	}
}
