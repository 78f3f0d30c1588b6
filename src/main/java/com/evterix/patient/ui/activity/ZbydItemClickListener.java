package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped store's QQK cards to apply for (XTYQQKYDActivity reads the store as "DOCTOR").
 */
class ZbydItemClickListener implements AdapterView.OnItemClickListener {
	final ZBYDActivity owner;

	ZbydItemClickListener(ZBYDActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("DOCTOR", owner.adapter.getItem(position - 1));
		owner.openActivity(XTYQQKYDActivity.class, bundle);
	}
}
