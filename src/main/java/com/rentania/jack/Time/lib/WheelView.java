/*
 * Draws a vertical wheel of five rows, with the current item in the middle row, and changes the
 * item by dragging. The adapter supplies the count and the labels. setAdapter resets the wheel to
 * the first item. setCurrentItem wraps in cyclic mode and clamps otherwise. Drawing and touch
 * handling both take the row height from the view height, so a drag distance maps to whole items.
 */
package com.rentania.jack.Time.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rentania.jack.Time.adapter.WheelAdapter;

/**
 * 滚轮：上下拖动选择，选中项显示在中间
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private WheelAdapter adapter;
    private boolean cyclic;
    private int currentItem;
    private float downY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return;
        // Cyclic mode also wraps negatives: with 12 items, -1 becomes ((-1 % 12) + 12) % 12 = 11,
        // and 13 becomes 1. Non-cyclic mode clamps to 0..count-1. With an empty or missing adapter
        // the call does nothing.
        currentItem = cyclic ? (item % count + count) % count : Math.max(0, Math.min(count - 1, item));
        invalidate();
    }

    private float itemHeight() {
        // At least 1, so the division in onTouchEvent never divides by zero before layout, when
        // the height is still 0.
        return Math.max(1, getHeight() / (float) VISIBLE_ITEMS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 36dp per visible row, 180dp in total; the parent's height spec can override
        // this.
        int height = (int) (VISIBLE_ITEMS * 36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) return;
        float h = itemHeight();
        paint.setTextSize(h * 0.5f);
        // Rows i from -2 to 2 sit around the current item; row i is drawn in band i+2, with its
        // baseline at 70% of the band height.
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = currentItem + i, count = adapter.getItemsCount();
            if (cyclic) index = (index % count + count) % count;
            else if (index < 0 || index >= count) continue;
            paint.setColor(i == 0 ? 0xff333333 : 0xffaaaaaa);
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, h * (i + VISIBLE_ITEMS / 2) + h * 0.7f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) downY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            // Dragging up gives positive steps, truncated toward zero, so with 36-pixel rows a
            // 100-pixel upward drag moves 2 items. downY is reset only after a whole step, so slow
            // moves build up until they reach a row height.
            int steps = (int) ((downY - event.getY()) / itemHeight());
            if (steps != 0) {
                setCurrentItem(currentItem + steps);
                downY = event.getY();
            }
        }
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }
}
