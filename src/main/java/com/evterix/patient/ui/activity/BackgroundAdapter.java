/*
 * Supplies one ImageView per background drawable, reading resource IDs from the static
 * BGActivity.backgroundIds array and inflating rows through the activity's layout inflater.
 */
package com.evterix.patient.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evterix.patient.R;

/**
 * 背景图片
 */
class BackgroundAdapter extends BaseAdapter {
	final BGActivity activity;

	BackgroundAdapter(BGActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view;
		// Inflates adapter_bg only when there is no recycled row; otherwise convertView is reused
		// and must also be an ImageView.
		if (convertView == null) {
			view = (ImageView) activity.getLayoutInflater().inflate(
					R.layout.adapter_bg, parent, false);
		} else {
			view = (ImageView) convertView;
		}

		Integer item = (Integer) getItem(position);
		view.setImageResource(item);

		return view;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return BGActivity.backgroundIds[position];
	}

	@Override
	public int getCount() {
		return BGActivity.backgroundIds.length;
	}
}
