/*
 * Handles the request sent from TJYHKActivity and shows a loading dialog while it runs.
 */
package com.evterix.patient.ui.activity;

import android.app.Activity;

import com.evterix.patient.entity.NetEntity;

class TjyhkRequestCallback extends com.evterix.patient.base.JsonRequestParams.EntityResponseHandler
{
    final TJYHKActivity activity;

    TjyhkRequestCallback(TJYHKActivity tjyhkActivity)
    {
        activity = tjyhkActivity;
    }

    @Override
    public void onEntity(NetEntity entity)
    {
        activity.showToast(entity.getMessage());
        activity.loadingDialog.cancel();
        // RESULT_OK is set before finish, so the activity that started this screen receives a
        // success result.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onStart()
    {
        activity.loadingDialog.show();
    }

    @Override
    public void onMessage(String s)
    {
        // On a message the screen stays open, so the user can correct the input and retry.
        activity.loadingDialog.cancel();
        activity.showToast(s);
    }
}
