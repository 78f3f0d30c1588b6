/*
 * Titleless dialog showing the dialog_progress layout; it holds no state and adds nothing beyond
 * setting up that layout on creation.
 */
package com.evterix.patient.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.evterix.patient.R;
import com.evterix.patient.util.ViewInjector;

public class LoadingDialog extends Dialog {
	
	public LoadingDialog(Context context) {
		super(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_progress);
		ViewInjector.inject(this, this.getWindow().getDecorView());
		super.onCreate(savedInstanceState);
	}
	
}
