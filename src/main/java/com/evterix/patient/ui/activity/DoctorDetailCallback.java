/*
 * Loads one doctor's full detail for MyDoctorActivity behind a loading dialog. On success the
 * parsed DoctorDetail is stored in the activity's doctorDetail field, which DoctorBookClick later
 * reads, and passed to showDetail. An error message is shown as a toast. Both paths cancel the
 * dialog shown in onStart.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.DoctorDetail;

class DoctorDetailCallback extends JsonRequestParams.EntityResponseHandler {
    final MyDoctorActivity activity;

    DoctorDetailCallback(MyDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.loadingDialog.show();
    }

    @Override
    public void onEntity(NetEntity entity) {
        this.activity.doctorDetail = (DoctorDetail)entity.toObj(DoctorDetail.class);
        this.activity.showDetail(this.activity.doctorDetail);
        this.activity.loadingDialog.cancel();
    }

    @Override
    public void onMessage(String message) {
        this.activity.showToast(message);
        this.activity.loadingDialog.cancel();
    }
}
