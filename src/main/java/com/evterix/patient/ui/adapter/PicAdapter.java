/*
 * Shows Pic URLs as fixed-height image cells in a GridView and forces the grid to the column count
 * given at construction. setData replaces the list and redraws it.
 */
package com.evterix.patient.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.entity.net.Pic;
import com.evterix.patient.util.DensityUtil;
import com.evterix.patient.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片网格：每行 columns 张
 */
public class PicAdapter extends BaseAdapter {
	private final Activity activity;
	private final int columns;
	/**
	 * setData copies the entries into this list, so later changes to the caller's list do not show
	 * in the grid.
	 */
	private final List<Pic> pics = new ArrayList<>();

	public PicAdapter(Activity activity, int columns) {
		this.activity = activity;
		this.columns = columns;
	}

	public void setData(List<Pic> list) {
		pics.clear();
		// A null list leaves the grid empty instead of failing.
		if (list != null)
			pics.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public Pic getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Overrides the grid's own column setting whenever it differs from the adapter's count,
		// checked on each getView.
		if (parent instanceof GridView && ((GridView) parent).getNumColumns() != columns)
			((GridView) parent).setNumColumns(columns);
		// Recycled cells are ImageViews this adapter created, so the cast holds.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(activity);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Each cell fills its column's width and is 120 dp tall, converted to pixels for the
			// screen density.
			imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 120)));
		}
		ImageLoader.getInstance().displayImage(getItem(position).getUrl(), imageView, ImageOptions.getDefaultOptions());
		return imageView;
	}
}
