/*
 * Opens XGMMActivity through the openActivity helper of XTSZActivity when the bound view is
 * clicked.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class XgmmOpenListener
 implements View.OnClickListener
{
    final XTSZActivity activity;

    XgmmOpenListener(XTSZActivity xtszActivity)
    {
        activity = xtszActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.openActivity(XGMMActivity.class);
    }
}
