package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.YCHZinfo;
import com.evterix.patient.util.ImageOptions;

import java.util.List;

/**
 * 可视频问诊的医生
 */
public class ConsultListAdapter extends BaseListAdapter<YCHZinfo, ConsultListAdapter.Holder> {
	public ConsultListAdapter(Context context) {
		super(context);
	}

	public void addData(List<YCHZinfo> list) {
		addAll(list);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_consult;
	}

	@Override
	protected Holder createViewHolder(View view) {
		return new Holder(view);
	}

	@Override
	protected void bindViewHolder(Holder holder, int position) {
		YCHZinfo item = getItem(position);
		ImageLoader.getInstance().displayImage(item.getDocPic(), holder.avatarView, ImageOptions.getAvatarOptions());
		holder.nameText.setText(item.getDocName());
		holder.departText.setText(item.getDepart());
		holder.goodsText.setText(item.getGoods());
	}

	static class Holder extends ViewHolder {
		@ViewInject(R.id.ivAvatar)
		ImageView avatarView;
		@ViewInject(R.id.tvName)
		TextView nameText;
		@ViewInject(R.id.tvDepart)
		TextView departText;
		@ViewInject(R.id.tvGoods)
		TextView goodsText;

		Holder(View itemView) {
			super(itemView);
		}
	}
}
