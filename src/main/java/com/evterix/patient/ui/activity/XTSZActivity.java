/*
 * Settings menu. Each row opens a sub-screen or action through its own click listener, and the
 * logout text has a separate listener. The activity holds the fetched Version and two download
 * Runnables for the update flow. The nested DownloadCompleteReceiver listens for DownloadManager
 * completion broadcasts for one download id. It installs the APK on success and removes the
 * download entry on failure.
 */
package com.evterix.patient.ui.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.net.Version;
import com.evterix.patient.util.ApkInstaller;

public class XTSZActivity extends BaseActivity {

    @ViewInject(R.id.llXGMM)
    private View changePasswordLayout;

    @ViewInject(R.id.llGYWM)
    private View aboutLayout;

    @ViewInject(R.id.llYJFK)
    private View feedbackLayout;

    @ViewInject(R.id.llBBSJ)
    private View versionLayout;

    @ViewInject(R.id.llYHXY)
    private View agreementLayout;

    @ViewInject(R.id.tvLogout)
    private View logoutView;

    DownloadCompleteReceiver downloadReceiver;

    @Override
    protected void init(Bundle savedInstanceState) {
        bindItemClicks();
        bindLogout();
    }

    private void bindLogout() {
        logoutView.setOnClickListener(new LogoutClickListener(this));
    }

    private void bindItemClicks() {
        changePasswordLayout.setOnClickListener(new XgmmOpenListener(this));
        aboutLayout.setOnClickListener(new AboutClickListener(this));
        feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
        versionLayout.setOnClickListener(new VersionCheckClickListener(this));
        agreementLayout.setOnClickListener(new AgreementClickListener(this));
    }

    Version version;
    Runnable updateTask = new ApkDownloadTask(this);

    Runnable downloadTask = new ApkDownloadTask(this);

    /**
     * Being a static nested class, it keeps no reference to the activity, so it can be registered
     * on any Context without holding the screen.
     */
    public static class DownloadCompleteReceiver extends BroadcastReceiver {

        /**
         * The one download whose completion this receiver acts on.
         */
        private long downloadId;

        public DownloadCompleteReceiver(long downloadId) {
            this.downloadId = downloadId;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The completion broadcast also fires for other downloads. If the id extra is absent
            // it reads as -1, and the comparison below filters out any id that does not match.
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (downloadId == completeDownloadId) {
                handleDownloadStatus(context, downloadId);
            }
        }

        // Installs the downloaded file on success, removes the download on failure
        private void handleDownloadStatus(Context context, long downloadId) {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            // The query is filtered by a single id, so it returns at most one row. If no row comes
            // back, nothing happens.
            Cursor cursor = manager.query(query);
            if (cursor.moveToFirst()) {
                switch (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    // getUriForDownloadedFile gives a URI for the finished file, and its path is
                    // handed to ApkInstaller.
                    ApkInstaller.install(context, manager.getUriForDownloadedFile(downloadId).getPath());
                    break;
                case DownloadManager.STATUS_FAILED:
                    manager.remove(downloadId);
                    break;
                // Pending, running and paused states are ignored, because the broadcast is only
                // sent when the download ends.
                default:
                    break;
                }
            }
        }

    }
}
