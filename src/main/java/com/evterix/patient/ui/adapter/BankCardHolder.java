/*
 * Fills one bank card row: the bank name, a type label looked up in BankCard's type map, the card
 * number cut to its last four characters, and an icon. The icon is a bundled drawable, or else an
 * image loaded from a URL by Universal Image Loader.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.BankCard;

class BankCardHolder extends ViewHolder {
	
	@ViewInject(id = R.id.iv)
	private ImageView cardImage;
	
	@ViewInject(id = R.id.tvCardName)
	private TextView cardName;
	
	@ViewInject(id = R.id.tvCardType)
	private TextView cardType;
	
	@ViewInject(id = R.id.tvCardNum)
	private TextView cardNum;

	public BankCardHolder(View itemView) {
		super(itemView);
	}

	public void bind(BankCard bankCard, Context context) {
		
		cardName.setText(bankCard.getBankname());
		// The card type is the key into BankCard.getMap(). A type that is not in the map gives
		// null, which the TextView shows as empty text.
		cardType.setText(BankCard.getMap().get(bankCard.getType()));
		// Only the last four characters follow the prefix. For example, a card number
		// 1234567890123456 shows its prefix followed by 3456.
		cardNum.setText("尾号" + bankCard.getCardnum().substring(bankCard.getCardnum().length() - 4));
		
		// A value of -1 means the card has no bundled drawable. Any other value is used directly
		// as a drawable resource id.
		int localPic = bankCard.getLocalPic();
		
		// 有本地图标时用本地图标，否则加载网络图片
		if (localPic != -1) {
			cardImage.setImageResource(localPic);
		} else {
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(bankCard.getPic(), cardImage);
		}
		
	}

}
