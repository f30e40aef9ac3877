/*
 * Status code and message shared by the response beans that extend it.
 */
package com.zenbenex.net.bean;

public class BaseBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
