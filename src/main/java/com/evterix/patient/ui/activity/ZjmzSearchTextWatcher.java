package com.evterix.patient.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button only while the search box has text; the other two callbacks do nothing.
 */
class ZjmzSearchTextWatcher implements TextWatcher {
	final ZJMZActivity owner;

	ZjmzSearchTextWatcher(ZJMZActivity owner) {
		this.owner=owner;
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void afterTextChanged(Editable edit) {
		String str = edit.toString();
		// INVISIBLE, not GONE, keeps the button's space, so the row does not shift as text comes
		// and goes.
		if ("".equals(str)) {
			owner.clearView.setVisibility(View.INVISIBLE);
		} else {
			owner.clearView.setVisibility(View.VISIBLE);
		}
	}
}
