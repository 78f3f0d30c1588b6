package com.evterix.patient.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class AmountInputWatcher
 implements TextWatcher
{
    final TXActivity activity;

    AmountInputWatcher(TXActivity txActivity)
    {
        activity = txActivity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence text, int i, int j, int k)
    {
        String s = text.toString();
        if (s.contains("."))
        {
            int l = s.indexOf(".");
            if (2 + l < s.length())
            {
                String s1 = s.substring(0, 2 + l);
                activity.feeEdit.setText(s1);
                activity.feeEdit.setSelection(s1.length());
            }
        }
    }
}
