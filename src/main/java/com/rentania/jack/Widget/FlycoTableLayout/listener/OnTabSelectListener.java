/*
 * Called with a tab's index when it is newly selected or clicked again.
 */
package com.rentania.jack.Widget.FlycoTableLayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
