/*
 * Runs the card search for XTYQQKActivity on the keyboard's search action or an Enter key event,
 * then hides the keyboard.
 */
package com.evterix.patient.ui.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class XtyqqkSearchEditorActionListener implements TextView.OnEditorActionListener {
    final XTYQQKActivity activity;

    XtyqqkSearchEditorActionListener(XTYQQKActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event is null for IME actions, so it is checked before its key code is read.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // 刷新列表并隐藏键盘
            activity.loadCards(true);
            ((InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    activity.getWindow().getDecorView().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        // Any other action goes to the text view's default handling.
        return false;
    }
}
