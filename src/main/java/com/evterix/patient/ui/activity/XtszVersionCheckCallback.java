/*
 * Handles the manual version check for the settings screen and reaches the activity through the
 * parent click listener. It stores the server's Version on the activity and offers the upgrade
 * dialog when the version numbers differ.
 */
package com.evterix.patient.ui.activity;

import android.app.AlertDialog;

import com.evterix.patient.base.BaseApplication;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Version;

class XtszVersionCheckCallback extends JsonRequestParams.EntityResponseHandler {
    final VersionCheckClickListener parent;

    XtszVersionCheckCallback(VersionCheckClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        parent.activity.loadingDialog.show();
    }

    @Override
    public void onEntity(NetEntity entity) {
        // 关闭进度框
        parent.activity.loadingDialog.cancel();
        // Stored on the activity so the upgrade and later-dialog listeners can read it.
        parent.activity.version = entity.toObj(Version.class);
        // 判断版本更新
        if (!parent.activity.version.getVersionnum().equals(
                BaseApplication.getVersionName())) {
            new AlertDialog.Builder(parent.activity).setTitle("更新提示")
                    .setMessage("应用现在有新的版本可供更新")
                    .setPositiveButton("现在升级", new UpgradeDialogClickListener(this))
                    .setNegativeButton("以后再说", new LaterDialogClickListener(this)).show();
        } else {
            parent.activity.showToast("您已是最新版本");
        }
    }

    @Override
    public void onMessage(String message) {
        // 关闭进度框
        parent.activity.loadingDialog.cancel();
        // A server message is treated the same as no update being available.
        parent.activity.showToast("您已是最新版本");
    }
}
