/*
 * Lists points entries in adapter_points. addData appends and clearData empties, both through the
 * base adapter, and PointsHolder binds each row.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.Point;

import java.util.List;

/**
 * 积分明细列表Adapter
 */
public class PointsAdapter extends BaseListAdapter<Point, PointsHolder> {

	public PointsAdapter(Context context) {
		super(context);
	}

	public void addData(List<Point> list) {
		addAll(list);
	}

	public void clearData() {
		clear();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_points;
	}

	@Override
	protected PointsHolder createViewHolder(View view) {
		return new PointsHolder(view);
	}

	@Override
	protected void bindViewHolder(PointsHolder holder, int position) {
		holder.bind(getItem(position));
	}
}
