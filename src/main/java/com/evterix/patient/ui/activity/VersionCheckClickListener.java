/*
 * Click handler that posts a version check for XTSZActivity. It sends the installed version name,
 * the platform and a fixed name value, and passes the reply to XtszVersionCheckCallback.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

import com.evterix.patient.base.BaseApplication;
import com.evterix.patient.base.JsonRequestParams;

class VersionCheckClickListener implements View.OnClickListener {
    final XTSZActivity activity;

    VersionCheckClickListener(XTSZActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JsonRequestParams params = new JsonRequestParams();
        params.put("versionnum", BaseApplication.getVersionName());
        params.put("os", "Android");
        params.put("name", "1");
        // This listener is handed to the callback as its parent.
        params.postRequest("https://203.0.113.10/app/appversion.do", new XtszVersionCheckCallback(this));
    }
}
