/*
 * Callback that passes the dismissed item as a plain Object.
 */
package com.rentania.jack.Time.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
