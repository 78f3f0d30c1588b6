/*
 * Starts changePassword on XGMMActivity when the button is clicked.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class XgmmClickListener
 implements View.OnClickListener
{
    final XGMMActivity activity;

    XgmmClickListener(XGMMActivity xgmmActivity)
    {
        activity = xgmmActivity;
    }

    @Override
    public void onClick(View view)
    {
        // changePassword runs only when validateInput returns true.
        if (activity.validateInput())
        {
            activity.changePassword();
        }
    }
}
