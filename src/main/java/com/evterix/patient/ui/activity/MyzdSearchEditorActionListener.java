/*
 * Runs the doctor search when the keyboard's search action or an Enter key event reaches the
 * search box, then hides the soft keyboard from the activity's window.
 */
package com.evterix.patient.ui.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 搜索事件
 */
class MyzdSearchEditorActionListener implements TextView.OnEditorActionListener {
	final MYZDActivity activity;

	MyzdSearchEditorActionListener(MYZDActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// IME actions arrive with a null event, so the null check must come before reading the key
		// code; any other action skips the search.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			activity.loadDoctors(true);
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			return true;
		} else {
			// Returning false leaves the action to the text view's default handling.
			return false;
		}

	}
}
