/*
 * Confirm button of the unfollow prompt shown by FollowToggleClick; it sends the follow change
 * through MyDoctorActivity.toggleFollow.
 */
package com.evterix.patient.ui.activity;

import android.content.DialogInterface;

class FollowCancelConfirmClick implements DialogInterface.OnClickListener {
    final FollowToggleClick owner;

    FollowCancelConfirmClick(FollowToggleClick owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.activity.toggleFollow();
    }
}
