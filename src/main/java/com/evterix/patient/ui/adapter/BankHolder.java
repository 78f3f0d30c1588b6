/*
 * Fills one bank row with the bank's name and icon. The icon comes from a bundled drawable, or is
 * loaded from the bank's picture URL by Universal Image Loader when the local picture value is -1.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.Bank;

class BankHolder extends ViewHolder {

	@ViewInject(id = R.id.iv)
	private ImageView bankImage;
	@ViewInject(id = R.id.tvCardName)
	private TextView bankName;

	public BankHolder(View itemView) {
		super(itemView);
	}

	public void bind(Bank bank, Context context) {

		bankName.setText(bank.getName());

		int localPic = bank.getLocalPic();

		// Any value other than -1 is taken as a drawable resource id.
		if (localPic != -1) {
			bankImage.setImageResource(localPic);
		} else {
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(bank.getPic(), bankImage);
		}

	}

}
