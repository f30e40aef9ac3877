/*
 * Callback that reports a selection by its integer index.
 */
package com.rentania.jack.Time.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
