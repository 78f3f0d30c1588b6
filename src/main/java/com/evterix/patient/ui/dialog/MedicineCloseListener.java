/*
 * Click handler that cancels the MedicineInfoDialog it was built with, closing it.
 */
package com.evterix.patient.ui.dialog;

import android.view.View;
import android.view.View.OnClickListener;

class MedicineCloseListener implements OnClickListener {

	final MedicineInfoDialog dialog;
	
	MedicineCloseListener(MedicineInfoDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
