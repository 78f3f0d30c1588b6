/*
 * When a list item is clicked, its position becomes the BGID extra, RESULT_OK is set and the
 * screen closes, so the caller's onActivityResult receives the choice.
 */
package com.evterix.patient.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 选择背景：返回背景编号 BGID（0-5）
 */
class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
	final BGActivity activity;

	BackgroundItemClickListener(BGActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// The adapter index is the background number, so the list order must follow the numbering.
		data.putExtra("BGID", position);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
