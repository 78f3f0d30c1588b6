/*
 * Handles YJFragment's paged registration-list response: it fills the registration adapter and
 * stops the pull-to-refresh animation, both on a result and on a message.
 */
package com.evterix.patient.ui.fragment;

import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Registration;

class RegistrationListCallback extends JsonRequestParams.EntityResponseHandler {
    final YJFragment fragment;
    private final boolean refresh;

    RegistrationListCallback(YJFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onEntity(NetEntity entity) {
        // A refresh clears the rows so they are replaced by page 1, while a page append adds the
        // new rows after those already shown.
        if (this.refresh) {
            this.fragment.registrationAdapter.clear();
        }
        this.fragment.registrationAdapter.addAll(entity.toList(Registration.class));
        this.fragment.registrationList.onRefreshComplete();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onMessage(String message) {
        this.fragment.registrationList.onRefreshComplete();
    }
}
