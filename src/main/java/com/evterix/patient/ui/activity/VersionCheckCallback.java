/*
 * Checks the server's app version for MainActivity and offers an update when it differs.
 */
package com.evterix.patient.ui.activity;

import android.app.AlertDialog;

import com.evterix.patient.base.BaseApplication;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Version;

class VersionCheckCallback extends JsonRequestParams.EntityResponseHandler {
    final MainActivity activity;

    VersionCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEntity(NetEntity entity) {
        // Stored on the activity because DownloadTask reads its path and LaterClick reads its
        // isenforce flag.
        this.activity.version = entity.toObj(Version.class);
        // The versions are compared as plain strings, so any mismatch with
        // BaseApplication.getVersionName shows the prompt, even an older server value. Message
        // errors show nothing.
        if(!this.activity.version.getVersionnum().equals(BaseApplication.getVersionName())) {
            (new AlertDialog.Builder(this.activity)).setTitle("更新提示").setMessage("应用现在有新的版本可供更新").setPositiveButton("现在升级", new UpgradeClick(this)).setNegativeButton("以后再说", new LaterClick(this)).show();
        }

    }

    @Override
    public void onMessage(String message) {
    }
}
