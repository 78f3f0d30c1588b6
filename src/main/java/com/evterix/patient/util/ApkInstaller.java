/*
 * Builds file Uris in the public Downloads and Pictures folders, and hands an APK path to the
 * system package installer.
 */
package com.evterix.patient.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 下载安装包、拍照的文件位置，以及安装APK
 */
public class ApkInstaller {

    /**
     * 升级包下载位置
     */
    public static Uri getDestinationUri() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // mkdirs creates the folder when it is absent and does nothing when it already exists.
        dir.mkdirs();
        // Every call points to the same file path.
        return Uri.fromFile(new File(dir, "patient.apk"));
    }

    /**
     * 拍照保存位置
     */
    public static Uri createImageUri() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The millisecond timestamp gives each photo a new file name.
        return Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
    }

    public static void install(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK allows starting the installer from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
