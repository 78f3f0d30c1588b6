/*
 * Handles the request from XGMMActivity: it shows a loading dialog while the request runs, and
 * closes the screen on success.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.entity.NetEntity;

class XgmmCallback extends com.evterix.patient.base.JsonRequestParams.EntityResponseHandler
{
    final XGMMActivity activity;

    XgmmCallback(XGMMActivity xgmmActivity)
    {
        activity = xgmmActivity;
    }

    @Override
    public void onEntity(NetEntity entity)
    {
        activity.loadingDialog.cancel();
        activity.showToast(entity.getMessage());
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
        // On failure the screen stays open and the message is shown, so the user can try again.
        activity.loadingDialog.cancel();
        activity.showToast(s);
    }
}
