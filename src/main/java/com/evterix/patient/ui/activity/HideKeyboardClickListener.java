package com.evterix.patient.ui.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardClickListener
 implements View.OnClickListener
{
    final WDZLActivity activity;

    HideKeyboardClickListener(WDZLActivity wdzlActivity)
    {
        super();
        activity = wdzlActivity;
    }

    @Override
    public void onClick(View view)
    {
        ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.nameEdit.getWindowToken(), 0);
        activity.sexDialog.show();
    }
}
