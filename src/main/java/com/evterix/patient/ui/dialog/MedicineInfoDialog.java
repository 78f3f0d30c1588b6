/*
 * Titleless dialog that shows a Card's medicine name, format and packaging, filled in during
 * onCreate, and closes when its commit button is tapped.
 */
package com.evterix.patient.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.Card;
import com.evterix.patient.util.ViewInjector;

public class MedicineInfoDialog extends Dialog {

	/**
	 * Supplied at construction and read only in bindCard, so it must be in place before the dialog
	 * is shown.
	 */
	private Card card;
	
	@ViewInject(id = R.id.tvMed)
	private TextView medNameView;
	@ViewInject(id = R.id.tvFormat)
	private TextView medFormatView;
	@ViewInject(id = R.id.tvPack)
	private TextView medPackView;
	@ViewInject(id = R.id.bCommit)
	private View commitButton;
	
	public MedicineInfoDialog(Context context, Card card) {
		super(context);
		this.card = card;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_med);
		// bindCard uses the injected text views and button, so injection has to happen first;
		// requestWindowFeature must precede setContentView.
		ViewInjector.inject(this, this.getWindow().getDecorView());
		super.onCreate(savedInstanceState);
		bindCard();
	}
	
	private void bindCard() {
		medNameView.setText(card.getMedName());
		medFormatView.setText(card.getMedFormat());
		medPackView.setText(card.getMedPack());
		// The commit button only closes the dialog through MedicineCloseListener; it stores
		// nothing.
		commitButton.setOnClickListener(new MedicineCloseListener(this));
	}

}
