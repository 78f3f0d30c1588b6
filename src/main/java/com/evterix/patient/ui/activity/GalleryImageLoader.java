/*
 * Queries MediaStore's external images through a CursorLoader, newest first, and copies each row's
 * file path into GalleryActivity's photoAdapter. The loader framework calls onCreateLoader to
 * build the query, then onLoadFinished with the resulting cursor.
 */
package com.evterix.patient.ui.activity;

import android.app.LoaderManager.LoaderCallbacks;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

class GalleryImageLoader implements LoaderCallbacks<Cursor> {

	final GalleryActivity activity;
	
	/**
	 * Index 0 (DATA) is the only column read back; index 2 (DATE_ADDED) drives the sort order.
	 */
	private final String[] projection = { MediaStore.Images.ImageColumns.DATA,
			MediaStore.Images.ImageColumns.DISPLAY_NAME,
			MediaStore.Images.ImageColumns.DATE_ADDED,
			MediaStore.Images.ImageColumns._ID };
	
	GalleryImageLoader(GalleryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		loadImagePaths(loader, data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// projection[2] + " DESC" orders rows by DATE_ADDED descending, so the newest image comes
		// first.
		return new CursorLoader(activity,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
				null, projection[2] + " DESC");
	}

	public void loadImagePaths(Loader<Cursor> loader, Cursor cursor) {
		// A null or empty cursor leaves the adapter's current items untouched; only a non-empty
		// result clears and replaces them.
		if (cursor != null) {
			List<String> data = new ArrayList<String>();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					// getColumnIndexOrThrow raises IllegalArgumentException if the DATA column is
					// absent.
					data.add(cursor.getString(cursor
							.getColumnIndexOrThrow(projection[0])));
				} while (cursor.moveToNext());
				activity.photoAdapter.clear();
				activity.photoAdapter.addAll(data);
			}
		}
	}
	
}
