/*
 * Focuses the name field and shows the soft keyboard when the name view is clicked.
 */
package com.evterix.patient.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class NameEditClickListener
 implements View.OnClickListener
{
    final WDZLActivity activity;

    NameEditClickListener(WDZLActivity wdzlActivity)
    {
        activity = wdzlActivity;
    }

    @Override
    public void onClick(View view)
    {
        // The first tap focuses the field and puts the cursor at the end of the text. A tap while
        // the field already has focus moves the cursor to the start instead.
        if (!activity.nameEdit.isFocused())
        {
            activity.nameEdit.requestFocus();
            activity.nameEdit.setSelection(activity.nameEdit.getText().length());
        } else
        {
            activity.nameEdit.setSelection(0);
        }
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(activity.nameEdit, InputMethodManager.SHOW_FORCED);
    }
}
