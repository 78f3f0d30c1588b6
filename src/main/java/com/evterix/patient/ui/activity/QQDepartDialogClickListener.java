/*
 * Button handler for the department input dialog. It hides the keyboard opened for the dialog's
 * EditText, then copies that text into the activity's department field.
 */
package com.evterix.patient.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class QQDepartDialogClickListener implements DialogInterface.OnClickListener {
    final YYGHQQActivity activity;
    private final EditText input;

    QQDepartDialogClickListener(YYGHQQActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 关闭键盘
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(input.getWindowToken(), 0);
        // The which argument is ignored, so any button wired to this listener copies the text.
        activity.departInput.setText(input.getText());
    }
}
