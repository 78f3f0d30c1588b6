/*
 * Sets MyDoctorActivity's follow box from the server's current follow status, then enables clicks
 * on it.
 */
package com.evterix.patient.ui.activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;

class FollowStatusCallback extends JsonRequestParams.EntityResponseHandler {
    final MyDoctorActivity activity;

    FollowStatusCallback(MyDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEntity(NetEntity entity) {
    }

    @Override
    public void onMessage(String message) {
        this.activity.showToast(message);
    }

    /**
     * Overrides the onSuccess that takes a status code and does not call super, so the raw body is
     * read here. A "type" of "0" unchecks the box and any other value checks it.
     */
    @Override
    public void onSuccess(int statusCode, String content) {
        JsonElement typeElement = (new JsonParser()).parse(content).getAsJsonObject().get("type");
        if("0".equals(typeElement.getAsString())) {
            this.activity.followCheckBox.setChecked(false);
        } else {
            this.activity.followCheckBox.setChecked(true);
        }

        this.activity.followCheckBox.setClickable(true);
    }
}
