/*
 * Text watcher that updates XTYQQKActivity's clear button after every edit of the query.
 */
package com.evterix.patient.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class XtyqqkSearchTextWatcher implements TextWatcher {
    final XTYQQKActivity activity;

    XtyqqkSearchTextWatcher(XTYQQKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Empty text hides the button with INVISIBLE, which keeps its layout space; any other text
        // shows it.
        if ("".equals(s.toString())) {
            activity.clearView.setVisibility(View.INVISIBLE);
        } else {
            activity.clearView.setVisibility(View.VISIBLE);
        }
    }
}
