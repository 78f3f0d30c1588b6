/*
 * Launches the camera app to take a photo into a fresh image URI, keeping that URI on
 * GalleryActivity so it is still reachable when the result returns.
 */
package com.evterix.patient.ui.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import com.evterix.patient.R;
import com.evterix.patient.util.ApkInstaller;

class GalleryCameraListener implements OnClickListener {

	final GalleryActivity activity;
	
	GalleryCameraListener(GalleryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.cameraUri = ApkInstaller.createImageUri();
		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		it.putExtra(MediaStore.EXTRA_OUTPUT,
				activity.cameraUri);
		// The layout id R.layout.activity_gallery serves as the request code that comes back with
		// the camera result in onActivityResult.
		activity.startActivityForResult(it, R.layout.activity_gallery);
	}
	
}
