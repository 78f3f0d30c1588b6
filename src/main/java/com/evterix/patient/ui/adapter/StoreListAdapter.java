/*
 * Lists pharmacies with a picture, name, address and distance. Data is added or cleared through
 * thin wrappers over the base list operations. Each row loads its image through Universal Image
 * Loader and sets its three texts from the Store at that position.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.Store;
import com.evterix.patient.util.ImageOptions;

import java.util.List;

/**
 * 药店：名称、地址和距离
 */
public class StoreListAdapter extends BaseListAdapter<Store, StoreListAdapter.Holder> {
	public StoreListAdapter(Context context) {
		super(context);
	}

	/**
	 * Appends to the current items rather than replacing them; call clearData first to replace the
	 * list.
	 */
	public void addData(List<Store> list) {
		addAll(list);
	}

	public void clearData() {
		clear();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_store;
	}

	@Override
	protected Holder createViewHolder(View view) {
		return new Holder(view);
	}

	@Override
	protected void bindViewHolder(Holder holder, int position) {
		Store item = getItem(position);
		// The image load is asynchronous; default options decide the placeholder and caching while
		// the picture arrives.
		ImageLoader.getInstance().displayImage(item.getUrl(), holder.storeImage, ImageOptions.getDefaultOptions());
		holder.nameText.setText(item.getTmnStoreName());
		holder.addressText.setText(item.getAddress());
		// Distance is shown as the raw km value with "km" appended, for example 0.8 becomes
		// "0.8km".
		holder.distanceText.setText(item.getKm() + "km");
	}

	/**
	 * The fields are tagged with the row layout's view ids and are read directly by
	 * bindViewHolder.
	 */
	static class Holder extends ViewHolder {
		@ViewInject(R.id.ivStorepic)
		ImageView storeImage;
		@ViewInject(R.id.tvStoreName)
		TextView nameText;
		@ViewInject(R.id.tvPlace)
		TextView addressText;
		@ViewInject(R.id.tvJuli)
		TextView distanceText;

		Holder(View itemView) {
			super(itemView);
		}
	}
}
