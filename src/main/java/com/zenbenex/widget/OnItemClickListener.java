/*
 * Callback that receives a clicked view together with its integer position.
 */
package com.zenbenex.widget;

import android.view.View;

public interface OnItemClickListener {
    void onClick(View view, int postion);

}
