/*
 * Handles TXActivity's withdraw request. It shows the loading dialog on start. On success it
 * toasts the server message, returns RESULT_OK to the caller and finishes. A server message closes
 * the dialog and is shown as a toast.
 */
package com.evterix.patient.ui.activity;

import android.app.Activity;

import com.evterix.patient.UserSession;
import com.evterix.patient.entity.NetEntity;

class TxWithdrawCallback extends com.evterix.patient.base.JsonRequestParams.EntityResponseHandler
{
    final TXActivity activity;

    TxWithdrawCallback(TXActivity txActivity)
    {
        activity = txActivity;
    }

    @Override
    public void onEntity(NetEntity entity)
    {
        activity.loadingDialog.cancel();
        activity.showToast(entity.getMessage());
        // Setting RESULT_OK before finish tells the launching screen that the withdrawal went
        // through.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onStart()
    {
        activity.loadingDialog.show();
    }

    @Override
    public void onResultError(NetEntity entity)
    {
        // Only a frozen account is handled: a toast with the support phone, the login screen and a
        // closed dialog. Clearing showErrorToast turns off the base handler's error toast.
        if (entity.isFreeze())
        {
            activity.showToast((new StringBuilder("\u8D26\u6237\u5DF2\u51BB\u7ED3\uFF0C\u8BF7\u8054\u7CFB\u5BA2\u670D")).append(UserSession.getUser().getKfPhone()).toString());
            LoginActivity.start(activity);
            activity.loadingDialog.cancel();
            showErrorToast = false;
        }
    }

    @Override
    public void onMessage(String s)
    {
        activity.loadingDialog.cancel();
        activity.showToast(s);
    }
}
