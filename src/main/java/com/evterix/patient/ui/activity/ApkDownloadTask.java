/*
 * Queues a download with the system DownloadManager and registers a receiver that listens for that
 * same download to finish.
 */
package com.evterix.patient.ui.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;

import com.evterix.patient.util.ApkInstaller;

class ApkDownloadTask
 implements Runnable
{
    final XTSZActivity activity;

    ApkDownloadTask(XTSZActivity xtszActivity)
    {
        activity = xtszActivity;
    }

    @Override
    public void run()
    {
        DownloadManager downloadManager = (DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The URL is a fixed host prefix followed by the version path, encoded with "/" left
        // unescaped so the path separators stay intact.
        String s = (new StringBuilder("https://203.0.113.10")).append(Uri.encode(activity.version.getPath(), "/")).toString();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(s));
        request.setDestinationUri(ApkInstaller.getDestinationUri());
        // enqueue returns the download id. The receiver is built with that id, stored on the
        // activity's downloadReceiver field, and then registered for the download-complete
        // broadcast.
        long l = downloadManager.enqueue(request);
        activity.downloadReceiver = new XTSZActivity.DownloadCompleteReceiver(l);
        activity.registerReceiver(activity.downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
