package com.evterix.patient.ui.activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evterix.patient.UserSession;
import com.evterix.patient.entity.NetEntity;

/**
 * Handles the profile save request from WDZLActivity and updates the session user from both the
 * raw response and the form fields.
 */
class ProfileUpdateCallback extends com.evterix.patient.base.JsonRequestParams.EntityResponseHandler
{
    final WDZLActivity activity;

    ProfileUpdateCallback(WDZLActivity wdzlActivity)
    {
        activity = wdzlActivity;
    }

    @Override
    public void onEntity(NetEntity entity)
    {
        activity.loadingDialog.cancel();
        // The background view's tag must be set here, because toString is called on it. Both
        // values are copied from the form rather than from the response.
        UserSession.getUser().setBackid(activity.backgroundView.getTag().toString());
        UserSession.getUser().setUsername(activity.nameEdit.getText().toString());
        activity.showToast(entity.getMessage());
        activity.finish();
    }

    @Override
    public void onStart()
    {
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(String s)
    {
        try
        {
            // The picture is read from the raw JSON before super.onSuccess runs, so the session's
            // picture is updated before the inherited handling takes over.
            JsonObject jsonObject = (new JsonParser()).parse(s).getAsJsonObject();
            JsonElement picElement = jsonObject.get("pic");
            UserSession.getUser().setPic(picElement.getAsString());
        } catch (Exception e)
        {
            // the response may carry no picture; keep the current one
        }
        super.onSuccess(s);
    }

    @Override
    public void onMessage(String s)
    {
        activity.loadingDialog.cancel();
        activity.showToast(s);
    }
}
