/*
 * Shows a fitted bitmap with a white outline round a crop region that one finger drags;
 * getCroppedImage cuts that region out. The region is the whole bitmap or, with a fixed ratio, the
 * largest aspectX:aspectY box that fits. Its position is the centre shifted by offsetX/offsetY,
 * measured in bitmap pixels. cropRect derives the rectangle for drawing, dragging and cropping
 * alike, so a bitmap must be set before any of them runs.
 */
package com.rentania.jack.Picture.Cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 显示图片与可拖动的裁剪框（按宽高比取最大的框）
 */
public class CropImageView extends ImageView {
    private Bitmap bitmap;
    private int aspectX = 1, aspectY = 1;
    private boolean fixedAspectRatio;
    private float offsetX, offsetY, lastX, lastY;
    private final Paint paint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(3);
    }

    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        offsetX = offsetY = 0;
        super.setImageBitmap(bm);
    }

    /**
     * 裁剪框在图片中的位置：{left, top, width, height}
     */
    private int[] cropRect() {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int cw = w, ch = h;
        if (fixedAspectRatio) {
            // E.g. an 800x600 bitmap at 4:3 gives cw = min(800, 600*4/3) = 800 and ch = 600; at
            // 1:1 it gives cw = 600 and ch = 600.
            cw = Math.min(w, h * aspectX / aspectY);
            ch = cw * aspectY / aspectX;
        }
        // Clamped to [0, w - cw]: with w 800, cw 600 and offsetX 150, min(200, 100 + 150) gives
        // 200.
        int left = (int) Math.max(0, Math.min(w - cw, (w - cw) / 2 + offsetX));
        int top = (int) Math.max(0, Math.min(h - ch, (h - ch) / 2 + offsetY));
        return new int[]{left, top, cw, ch};
    }

    public Bitmap getCroppedImage() {
        int[] r = cropRect();
        return Bitmap.createBitmap(bitmap, r[0], r[1], r[2], r[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        // Factor from view pixels to bitmap pixels under FIT_CENTER; max(1, …) avoids dividing by
        // zero before layout.
        float scale = Math.max(bitmap.getWidth() / (float) Math.max(1, getWidth()), bitmap.getHeight() / (float) Math.max(1, getHeight()));
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            offsetX += (event.getX() - lastX) * scale;
            offsetY += (event.getY() - lastY) * scale;
            int[] r = cropRect();
            // Stores the clamped offset back, so dragging past an edge builds up no hidden
            // overshoot.
            offsetX = r[0] - (bitmap.getWidth() - r[2]) / 2;
            offsetY = r[1] - (bitmap.getHeight() - r[3]) / 2;
            invalidate();
        }
        // Set on every event, ACTION_DOWN included, so each MOVE measures from the previous point.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0) return;
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float dx = (getWidth() - bitmap.getWidth() * scale) / 2, dy = (getHeight() - bitmap.getHeight() * scale) / 2;
        int[] r = cropRect();
        canvas.drawRect(dx + r[0] * scale, dy + r[1] * scale, dx + (r[0] + r[2]) * scale, dy + (r[1] + r[3]) * scale, paint);
    }
}
