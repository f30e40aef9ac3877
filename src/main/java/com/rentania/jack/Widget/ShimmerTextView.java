/*
 * TextView subclass with no added behavior, usable by its class name in layout XML.
 */
package com.rentania.jack.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 加载框中的文字
 */
public class ShimmerTextView extends TextView {

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
