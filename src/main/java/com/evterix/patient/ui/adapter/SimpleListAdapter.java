/*
 * Base for list adapters that have a single row type and untyped items. The two base hooks are
 * forwarded to createHolder and bindHolder, which subclasses implement.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

/**
 * 单一行类型的列表Adapter：子类提供布局、创建和绑定ViewHolder
 */
public abstract class SimpleListAdapter<VH extends ViewHolder> extends BaseListAdapter<Object, VH> {

	public SimpleListAdapter(Context context) {
		super(context);
	}

	@Override
	protected VH createViewHolder(View view) {
		return createHolder(view);
	}

	@Override
	protected void bindViewHolder(VH holder, int position) {
		bindHolder(holder, position);
	}

	/**
	 * Called once per inflated row view.
	 */
	protected abstract VH createHolder(View item);

	/**
	 * Called for each visible position, including recycled rows.
	 */
	protected abstract void bindHolder(VH holder, int position);
}
