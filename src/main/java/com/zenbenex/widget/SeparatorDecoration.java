/*
 * Draws a solid line of fixed height under each RecyclerView item. getItemOffsets reserves that
 * height below every child, and onDraw paints exactly into that gap, inset by the parent's padding
 * plus the extra left and right margins. Sizes are converted from dp once, in the constructor.
 */
package com.zenbenex.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rentania.jack.Utils.PixelUtil;

/**
 * RecyclerView 每项下方的分割线
 */
public class SeparatorDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height, left, right;

    /**
     * @param heightDp 线高，leftDp、rightDp 两侧留白（dp）
     */
    public SeparatorDecoration(int color, float heightDp, float leftDp, float rightDp) {
        paint.setColor(color);
        height = PixelUtil.dp2px(heightDp);
        left = PixelUtil.dp2px(leftDp);
        right = PixelUtil.dp2px(rightDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are walked, and the last item gets a line too.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft() + left, child.getBottom(), parent.getWidth() - parent.getPaddingRight() - right,
                    child.getBottom() + height, paint);
        }
    }
}
