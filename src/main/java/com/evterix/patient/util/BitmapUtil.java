/*
 * Decodes an image file scaled down by a power-of-two sample size. Also re-encodes a bitmap as
 * JPEG at falling quality until it fits a size limit, writing the result to a new file in the app
 * cache folder.
 */
package com.evterix.patient.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evterix.patient.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片读取与压缩
 */
public class BitmapUtil {
    private static final int MAX_SIDE = 1280;

    /**
     * 读取图片，边长超过 1280 时按比例缩小
     */
    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass fills only outWidth and outHeight, without decoding any pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longer side divided by it is at most 1280. For a 4000×3000
        // photo, 4000 and 2000 are too large, so sample 4 decodes about 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE)
            sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 压缩为不超过 maxKb 的 JPEG 文件（缓存目录下，以 name 开头，每次一个新文件）
     */
    public static File compressToFile(Bitmap bitmap, String name, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 from 90 while the output is still over maxKb, and stops at 10 even
        // if the output is still too large. The integer division means 200.9 KB counts as 200.
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try {
            File file = File.createTempFile("upload_" + name + "_", ".jpg", BaseApplication.getInstance().getCacheDir());
            try (FileOutputStream fos = new FileOutputStream(file)) {
                out.writeTo(fos);
            }
            return file;
        } catch (IOException e) {
            // Returns null when the file cannot be created or written.
            return null;
        }
    }
}
