/*
 * Callback for login checks; BaseActivity.isLoginOk calls onFinish when the token passes.
 */
package com.zenbenex.base;

public interface OnLoginComplete {
    public void onFinish();
    public void onCancel();
}
