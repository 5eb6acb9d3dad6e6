/*
 * Shrinks an image file for upload. A bounds-only decode reads its size, a power-of-two sample
 * size brings the longest side to 1280 or less, and the decoded bitmap is written as JPEG quality
 * 80 to a temp file. On a decode or write failure the original file is returned.
 */
package com.fennora.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtils {

    private static final int MAX_SIDE = 1280;

    /**
     * 压缩图片：边长缩到 1280 以内，JPEG 写入缓存目录（java.io.tmpdir 即应用缓存目录）。
     * 读不了或写不了时返回原图。
     */
    public static File getCompressImage(String imagePath) {
        File source = new File(imagePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the size is read; no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inSampleSize = 1;
        // For example, 4000x3000 needs 4000/1 > 1280, then 2000 > 1280, then 1000: sample 4,
        // decoding about 1000x750. A size of zero or less never enters the loop.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // A null result means the file could not be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return source;
        }
        try {
            File file = File.createTempFile("compress_", ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return source;
        }
    }
}
