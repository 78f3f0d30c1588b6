/*
 * Opens TJYHKActivity from the bank-card fragment's host activity when the add control is clicked,
 * and waits for its result.
 */
package com.evterix.patient.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.ui.activity.TJYHKActivity;

class AddBankCardClickListener implements View.OnClickListener
{
    final YHKBDFragment fragment;

    AddBankCardClickListener(YHKBDFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(fragment.getActivity(), TJYHKActivity.class);
        // The add-row view id doubles as the request code, so the fragment's result handling must
        // compare against R.id.llAdd.
        fragment.startActivityForResult(intent, R.id.llAdd);
    }
}
