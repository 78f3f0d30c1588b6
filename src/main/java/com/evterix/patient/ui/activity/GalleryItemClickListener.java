package com.evterix.patient.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class GalleryItemClickListener implements OnItemClickListener {
	
	final GalleryActivity activity;
	
	GalleryItemClickListener(GalleryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = (String) activity.photoAdapter.getItem(position);
		if (activity.photoAdapter.getSelected().contains(path)) {
			activity.photoAdapter.getSelected().remove(path);
		} else if (activity.maxCount < 0 || activity.photoAdapter.getSelected().size() < activity.maxCount) {
			activity.photoAdapter.getSelected().add(path);
		}
		activity.photoAdapter.refresh();
		// The counter shows the selection size after the change.
		activity.selectedNumView.setText(String.valueOf(activity.photoAdapter
				.getSelected().size()));
	}
	
}
