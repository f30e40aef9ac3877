/*
 * Compresses one image file through a fluent setup: from() creates an instance, load() and
 * putGear() configure it, setCompressListener() must be set, and launch() runs the work. The work
 * runs on a new background thread. Both the result and any exception are posted to the main
 * looper, so the listener's callbacks run on the UI thread. Each run writes a new JPEG into the
 * app's cache directory and leaves the source file as it was.
 */
package com.rentania.jack.Picture.Compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩：缩小到最长边不超过1280再按质量压缩为JPEG，结果在主线程回调
 */
public class Luban {
    public static final int THIRD_GEAR = 3;
    private final Context context;
    private File file;
    private int gear = THIRD_GEAR;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban from(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        return load(new File(path));
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compress();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private File compress() throws Exception {
        // THIRD_GEAR caps the longest side at 1280 pixels; any other gear value uses 1920.
        int maxSide = gear == THIRD_GEAR ? 1280 : 1920;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the dimensions into outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // The sample size doubles until the longest side fits. Example: a 4000x3000 photo with a
        // 1280 cap tries 4000/1 = 4000, then 4000/2 = 2000, then 4000/4 = 1000, so it is decoded
        // at about 1000x750.
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A null bitmap means the file could not be decoded; the exception reaches the listener
        // through onError.
        if (bitmap == null) throw new IllegalArgumentException("不是图片: " + file);
        File out = new File(context.getCacheDir(), "luban_" + System.nanoTime() + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        // Quality 60 on the 0 to 100 JPEG scale.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        stream.close();
        return out;
    }

    public interface OnCompressListener {
        void onSuccess(File file);

        void onError(Throwable e);
    }
}
