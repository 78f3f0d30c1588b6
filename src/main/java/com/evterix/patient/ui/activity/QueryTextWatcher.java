/*
 * Text watcher for ZBYDActivity that updates the clear button after every edit.
 */
package com.evterix.patient.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button only while the search box holds text.
 */
class QueryTextWatcher implements TextWatcher {
	final ZBYDActivity owner;

	QueryTextWatcher(ZBYDActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable edit) {
		// INVISIBLE keeps the button's space in the layout, so the search box does not shift as
		// text appears.
		owner.clearView.setVisibility("".equals(edit.toString()) ? View.INVISIBLE : View.VISIBLE);
	}
}
