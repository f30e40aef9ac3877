/*
 * Reports a labelled task's start, its success with a result object, and its finish.
 */
package com.rentania.jack.Internet.user_interface;

public interface xCallback {
    void onStart(String what);

    void onSuccess(String what, Object object);

    void onFinished(String what);
}
