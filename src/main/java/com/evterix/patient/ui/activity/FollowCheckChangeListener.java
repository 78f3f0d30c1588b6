/*
 * Keeps the follow box's label in step with its state on every check change: checked shows "已关注"
 * and unchecked shows "加关注".
 */
package com.evterix.patient.ui.activity;

import android.widget.CompoundButton;

class FollowCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MyDoctorActivity activity;

    FollowCheckChangeListener(MyDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.setText(isChecked?"已关注":"加关注");
    }
}
