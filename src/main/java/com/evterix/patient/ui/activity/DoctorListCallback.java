/*
 * Feeds Doctor search results into MYZDActivity's list. When clearBeforeLoad is set, onSuccess
 * empties the adapter first and then lets the base handler parse the body, and onEntity appends
 * the new doctors. Both the success path and the message path set the hint text by whether the
 * adapter holds any rows, and both end resultList's pull-to-refresh state.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Doctor;

import java.util.List;

class DoctorListCallback extends JsonRequestParams.EntityResponseHandler {
    final MYZDActivity activity;
    private final boolean clearBeforeLoad;

    DoctorListCallback(MYZDActivity activity, boolean clear) {
        this.activity = activity;
        this.clearBeforeLoad = clear;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEntity(NetEntity entity) {
        List doctors = entity.toList(Doctor.class);
        this.activity.adapter.addAll(doctors);
        if(this.activity.adapter.getCount() > 0) {
            this.activity.hintText.setVisibility(View.GONE);
        } else {
            this.activity.hintText.setVisibility(View.VISIBLE);
        }

        this.activity.resultList.onRefreshComplete();
    }

    @Override
    public void onSuccess(String content) {
        if(this.clearBeforeLoad) {
            this.activity.adapter.clear();
        }

        super.onSuccess(content);
    }

    @Override
    public void onMessage(String message) {
        // An error keeps whatever rows are already loaded, so the hint only appears if the adapter
        // holds none.
        if(this.activity.adapter.getCount() > 0) {
            this.activity.hintText.setVisibility(View.GONE);
        } else {
            this.activity.hintText.setVisibility(View.VISIBLE);
        }

        this.activity.resultList.onRefreshComplete();
    }
}
