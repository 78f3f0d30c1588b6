/*
 * Lists image file paths in the adapter_gallery layout. Each GalleryHolder marks its row from the
 * set of chosen paths that this adapter owns.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.R;

import java.util.HashSet;

public class GalleryAdapter extends BaseListAdapter<String, GalleryHolder> {
	/**
	 * getSelectedPaths returns this set itself, not a copy, so callers change the selection on it
	 * directly. They must then call notifyDataChanged for the row marks to redraw.
	 */
	private HashSet<String> selectedPaths = new HashSet<String>();

	public GalleryAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_gallery;
	}

	@Override
	protected GalleryHolder createViewHolder(View layout) {
		return createGalleryHolder(layout);
	}

	protected GalleryHolder createGalleryHolder(View layout) {
		return new GalleryHolder(layout);
	}

	@Override
	protected void bindViewHolder(GalleryHolder holder, int position) {
		bindGalleryHolder(holder, position);
	}

	protected void bindGalleryHolder(GalleryHolder holder, int position) {
		holder.bind(getItem(position), this.selectedPaths);
	}

	public HashSet<String> getSelectedPaths() {
		return this.selectedPaths;
	}
}
