/*
 * Lets a subclass pick an image from the gallery and receive it as a file path. showPicturePicker
 * stores the crop wish and opens the picker; onActivityResult then sends the chosen image either
 * to a system crop activity (1:1, 300x300, bitmap returned in extras) or straight to a temp copy.
 * The cropped bitmap is saved as a JPEG in the cache directory. onCrop gets the absolute path, or
 * an empty string when copying or saving failed.
 */
package com.fennora.lib.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 从相册选图（要求时并且有裁剪程序时先裁剪），图片存成缓存目录里的文件后交给 onCrop；失败时路径为空串
 */
public abstract class BasePhotoActivity extends AppCompatActivity {

    private static final int REQUEST_PICK = 1001;
    private static final int REQUEST_CROP = 1002;

    /**
     * Set by each showPicturePicker call and read when the pick result arrives.
     */
    private boolean crop;

    /**
     * Called with or without cropping; an empty string means no file was written.
     */
    protected abstract void onCrop(String imagePath);

    public void showPicturePicker(boolean crop) {
        this.crop = crop;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results return here, and onCrop is not called at all.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK && data.getData() != null) {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(data.getData(), "image/*");
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", 300);
            cropIntent.putExtra("outputY", 300);
            // With return-data set, the crop activity puts the bitmap in the result extras under
            // "data", which is read for REQUEST_CROP.
            cropIntent.putExtra("return-data", true);
            // resolveActivity is null when no installed app handles the crop action; the image
            // then goes uncropped to the copy path.
            if (crop && cropIntent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(cropIntent, REQUEST_CROP);
            } else {
                onCrop(copyToFile(data.getData()));
            }
        } else if (requestCode == REQUEST_CROP) {
            // A missing "data" extra gives a null bitmap, which saveBitmap turns into an empty
            // path.
            onCrop(saveBitmap(data.getParcelableExtra("data")));
        }
    }

    private String copyToFile(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            // createTempFile adds a unique part to the "photo_" prefix, so repeated picks never
            // overwrite each other; nothing here deletes these files.
            File file = File.createTempFile("photo_", ".jpg", getCacheDir());
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        try {
            File file = File.createTempFile("crop_", ".jpg", getCacheDir());
            OutputStream out = new FileOutputStream(file);
            // Quality 100 keeps the full quality of the small cropped bitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
