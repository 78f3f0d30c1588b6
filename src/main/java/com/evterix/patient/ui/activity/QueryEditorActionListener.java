/*
 * Editor-action listener for ZBYDActivity's search box, triggered by the keyboard's search action
 * or an Enter key event.
 */
package com.evterix.patient.ui.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Searches stores on the keyboard's search action or Enter, then hides the keyboard.
 */
class QueryEditorActionListener implements TextView.OnEditorActionListener {
	final ZBYDActivity owner;

	QueryEditorActionListener(ZBYDActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int action, KeyEvent event) {
		// The null check comes first because IME actions arrive without a KeyEvent.
		if (action == EditorInfo.IME_ACTION_SEARCH || (event != null
				&& KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
			// The store list reloads before the keyboard is hidden from the window's decor view.
			owner.loadShopList(true);
			InputMethodManager imm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(owner.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			return true;
		}
		// Any other action goes to the text view's default handling.
		return false;
	}
}
