/*
 * Fills YJFragment's doctor adapter from a paged doctor-list response, replacing the rows on a
 * refresh and appending them otherwise. It stops the pull-to-refresh animation on a result or a
 * message.
 */
package com.evterix.patient.ui.fragment;

import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Doctor;

class DoctorListCallback extends JsonRequestParams.EntityResponseHandler {
    final YJFragment fragment;
    private final boolean refresh;

    DoctorListCallback(YJFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onEntity(NetEntity entity) {
        if (this.refresh) {
            this.fragment.doctorAdapter.clear();
        }
        this.fragment.doctorAdapter.addAll(entity.toList(Doctor.class));
        this.fragment.doctorList.onRefreshComplete();
    }

    @Override
    public void onStart() {
    }

    /**
     * A result code of "1" clears the list only while doctorPage is 1, so a first page with no
     * doctors removes stale rows. The same code on page 2 or later keeps the rows already loaded.
     */
    @Override
    public void onResultError(NetEntity entity) {
        if ("1".equals(entity.getCode()) && this.fragment.doctorPage == 1) {
            this.fragment.doctorAdapter.clear();
        }
    }

    @Override
    public void onMessage(String message) {
        this.fragment.doctorList.onRefreshComplete();
    }
}
