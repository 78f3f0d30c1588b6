/*
 * Routes a follow-box click: unfollowing needs confirmation first, and following is sent at once.
 */
package com.evterix.patient.ui.activity;

import android.app.AlertDialog;
import android.view.View;

class FollowToggleClick implements View.OnClickListener {
    final MyDoctorActivity activity;

    FollowToggleClick(MyDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When v is the box itself, its click has already flipped it and this toggle undoes that.
        // isChecked then means the doctor is currently followed, until FollowToggleCallback flips
        // the box on success.
        this.activity.followCheckBox.toggle();
        if(this.activity.followCheckBox.isChecked()) {
            (new AlertDialog.Builder(this.activity)).setTitle("取消关注后，获得亲亲卡的可能性将会下降").setPositiveButton("确定", new FollowCancelConfirmClick(this)).setNegativeButton("取消", null).show();
        } else {
            this.activity.toggleFollow();
        }

    }
}
