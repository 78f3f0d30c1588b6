/*
 * Ends the gallery picker: with at least one photo selected it returns RESULT_OK with the paths
 * under "PATHS", with none it returns RESULT_CANCELED, and either way the activity finishes.
 */
package com.evterix.patient.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class GalleryDoneListener implements OnClickListener {

	final GalleryActivity activity;
	
	GalleryDoneListener(GalleryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.photoAdapter.getSelectedPaths().size() > 0) {
			Intent result = new Intent();
			result.putExtra("PATHS", activity.getSelectedPaths());
			activity.setResult(Activity.RESULT_OK, result);
		} else {
			activity.setResult(Activity.RESULT_CANCELED);
		}
		activity.finish();
	}
	
}
