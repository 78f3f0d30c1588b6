/*
 * Keeps the fee field in TXActivity to at most one digit after the decimal point by trimming the
 * text as it is typed.
 */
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
            int dot = s.indexOf(".");
            // Trims only when two or more characters follow the dot. For "12.345" the dot is at 2
            // and 4 < 6, so the text becomes "12.3". The setText call re-enters this method, where
            // 4 < 4 fails, so trimming stops after one pass.
            if (2 + dot < s.length())
            {
                String limited = s.substring(0, 2 + dot);
                activity.feeEdit.setText(limited);
                activity.feeEdit.setSelection(limited.length());
            }
        }
    }
}
