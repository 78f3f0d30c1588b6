/*
 * Click handler that hides the keyboard opened for WDZLActivity's name field, then shows the sex
 * dialog.
 */
package com.evterix.patient.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SexDialogOpenListener
 implements View.OnClickListener
{
    final WDZLActivity activity;

    SexDialogOpenListener(WDZLActivity wdzlActivity)
    {
        activity = wdzlActivity;
    }

    @Override
    public void onClick(View view)
    {
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.nameEdit.getWindowToken(), 0);
        activity.sexDialog.show();
    }
}
