/*
 * Image helpers: a timestamped file name, a path under the app's private pictures folder, and a
 * downsampled bitmap decode.
 */
package com.rentania.jack.Picture.Cropper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CutImageUtils {

    public static String getPhotoFileName() {
        // The name includes milliseconds, so two names made within the same second still differ.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".jpg";
    }

    public static File getImagePath(Context context, String fileName) {
        File dir = new File(context.getFilesDir(), "pictures");
        // The result of mkdirs is ignored; it also returns false when the folder already exists.
        dir.mkdirs();
        return new File(dir, fileName);
    }

    /**
     * 让裁剪后的图片可被其他应用读取
     */
    public static boolean root(String path) {
        // setReadable(true, false) grants read access to all users, not only the owner; it returns
        // false if the change fails.
        return new File(path).setReadable(true, false);
    }

    public static Bitmap convertToBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Both sides must fit. Example: 3000x2000 with a limit of 800x800 tries sample sizes 1, 2
        // and 4, and stops at 750x500.
        while (options.outWidth / options.inSampleSize > maxWidth || options.outHeight / options.inSampleSize > maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
