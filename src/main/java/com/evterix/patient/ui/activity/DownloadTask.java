/*
 * Downloads the app update with the system DownloadManager and waits for the download to finish.
 */
package com.evterix.patient.ui.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;

import com.evterix.patient.util.ApkInstaller;

class DownloadTask implements Runnable {
    final MainActivity activity;

    DownloadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DownloadManager manager = (DownloadManager)this.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The path from the checked version is URL-encoded with slashes kept and then appended to
        // a fixed host. For example, "/apk/new app.apk" becomes "/apk/new%20app.apk".
        String downloadUrl = "https://203.0.113.10" + Uri.encode(this.activity.version.getPath(), "/");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setDestinationUri(ApkInstaller.getDestinationUri());
        long downloadId = manager.enqueue(request);
        // The receiver gets this download's id and is kept in the activity's downloadReceiver
        // field.
        this.activity.downloadReceiver = new XTSZActivity.DownloadCompleteReceiver(downloadId);
        this.activity.registerReceiver(this.activity.downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
