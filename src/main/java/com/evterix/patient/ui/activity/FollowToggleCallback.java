/*
 * Sends a follow or unfollow change for MyDoctorActivity's follow box. Clicks on the box are
 * blocked while the request runs. Success flips the box to the new state, while a message only
 * re-enables it and leaves the old state shown.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;

class FollowToggleCallback extends JsonRequestParams.EntityResponseHandler {
    final MyDoctorActivity activity;

    FollowToggleCallback(MyDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.followCheckBox.setClickable(false);
    }

    @Override
    public void onEntity(NetEntity entity) {
        this.activity.followCheckBox.toggle();
        this.activity.followCheckBox.setClickable(true);
    }

    @Override
    public void onMessage(String message) {
        this.activity.followCheckBox.setClickable(true);
    }
}
