/*
 * Loads images into ImageViews with Glide, showing the same default drawable while loading and on
 * failure; GlideCircle adds a transform that crops the image to a centered circle.
 */
package com.rentania.jack.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.rentania.jack.R;

/**
 * Glide加载图片（网址、文件或资源id），没有图片时显示默认图
 */
public class PictureUtil {

    public static void Glide(Object model, ImageView imageView) {
        Glide.with(imageView.getContext()).load(model)
                .placeholder(R.drawable.default_image).error(R.drawable.default_image)
                .into(imageView);
    }

    public static void GlideCircle(Object model, ImageView imageView) {
        Glide.with(imageView.getContext()).load(model)
                .placeholder(R.drawable.default_image).error(R.drawable.default_image)
                .transform(new CircleTransform(imageView.getContext()))
                .into(imageView);
    }

    private static class CircleTransform extends BitmapTransformation {
        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Crops the centered square first. Example: a 400x300 source gives size 300, taken
            // from x offset 50 and y offset 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
            // ARGB_8888 keeps an alpha channel, so the corners outside the circle stay
            // transparent.
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader fills the circle of radius size/2 with the square's pixels.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache keys, so every CircleTransform result is cached
            // under the same transform id.
            return "circle";
        }
    }
}
