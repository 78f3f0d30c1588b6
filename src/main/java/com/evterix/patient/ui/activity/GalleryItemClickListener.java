package com.evterix.patient.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Toggles the tapped photo's path in the adapter's selection set, then refreshes the grid and the
 * selected-count label.
 */
class GalleryItemClickListener implements OnItemClickListener {
	
	final GalleryActivity activity;
	
	GalleryItemClickListener(GalleryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = (String) activity.photoAdapter.getItem(position);
		if (activity.photoAdapter.getSelectedPaths().contains(path)) {
			activity.photoAdapter.getSelectedPaths().remove(path);
		} else if (activity.maxCount < 0 || activity.photoAdapter.getSelectedPaths().size() < activity.maxCount) {
			activity.photoAdapter.getSelectedPaths().add(path);
		}
		activity.photoAdapter.notifyDataChanged();
		activity.selectedNumView.setText(String.valueOf(activity.photoAdapter
				.getSelectedPaths().size()));
	}
	
}
