/*
 * Fills one expert row from a Doctor with the same fields as DoctorHolder, with two differences.
 * The certification icon is hidden with GONE, so it gives up its space. The department is shown as
 * given, with no blanking of null or "null" values.
 */
package com.evterix.patient.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.Doctor;
import com.evterix.patient.util.ImageOptions;

class ExpertHolder extends ViewHolder {

	@ViewInject(value = R.id.ivAvatar)
	private ImageView avatarView;

	@ViewInject(value = R.id.ivRZ)
	private ImageView certifiedIcon;

	@ViewInject(value = R.id.tvName)
	private TextView nameText;

	@ViewInject(value = R.id.tvDepart)
	private TextView departText;

	@ViewInject(value = R.id.tvTitle)
	private TextView titleText;

	@ViewInject(value = R.id.tvHospital)
	private TextView hospitalText;

	@ViewInject(value = R.id.tvGoods)
	private TextView goodsText;

	public ExpertHolder(View itemView) {
		super(itemView);
	}

	public void bind(Doctor doctor) {
		// Only a null picture URL falls back to the default head image; any other value, an empty
		// one included, goes to the image loader.
		if (doctor.getDocPic() == null) {
			avatarView.setImageResource(R.drawable.default_head_image);
		} else {
			ImageLoader.getInstance().displayImage(doctor.getDocPic(), avatarView, ImageOptions.getDefaultOptions());
		}

		// Only a status of exactly "1" counts as certified.
		if ("1".equals(doctor.getDocStatus())) {
			certifiedIcon.setVisibility(View.VISIBLE);
		} else {
			certifiedIcon.setVisibility(View.GONE);
		}

		nameText.setText(doctor.getDocName());
		departText.setText(doctor.getDepart());
		titleText.setText(doctor.getTitle());
		hospitalText.setText(doctor.getHospital());
		goodsText.setText(doctor.getGoods());
	}
}
