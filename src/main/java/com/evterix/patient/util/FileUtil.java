/*
 * Creates a photo subfolder under the external cache folder and returns a timestamped file in it.
 * The file itself is not created.
 */
package com.evterix.patient.util;

import com.evterix.patient.base.BaseApplication;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 新建一个用来保存拍照图片的文件
     */
    public static File createImageFile() {
        File dir = new File(BaseApplication.getInstance().getExternalCacheDir(), "photo");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
