/*
 * Runs a doctor search when the keyboard's search action or an Enter key event arrives, then hides
 * the soft keyboard.
 */
package com.evterix.patient.ui.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class ZjmzEditorActionListener implements TextView.OnEditorActionListener {
	final ZJMZActivity owner;

	ZjmzEditorActionListener(ZJMZActivity owner) {
		this.owner=owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int action, KeyEvent event) {
		// event is null for pure IME actions, so it is checked before its key code is read.
		if (action == EditorInfo.IME_ACTION_SEARCH || (event != null
				&& KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
			owner.loadDoctors(true);
			//实现自动收起系统键盘
			InputMethodManager imm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses the decor view's window token so the keyboard closes whichever field has focus.
			imm.hideSoftInputFromWindow(owner.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// Returning true consumes the action; other actions return false and keep the default
			// handling.
			return true;
		}
		return false;
	}
}
