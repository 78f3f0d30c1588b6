package com.evterix.patient.ui.activity;

import android.content.Context;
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
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.nameEdit.getWindowToken(), 0);
        activity.sexDialog.show();
    }
}
