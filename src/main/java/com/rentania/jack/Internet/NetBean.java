/*
 * Holds one network exchange's class, URL, label, timing, request and response text.
 */
package com.rentania.jack.Internet;

public class NetBean {
    private Class clazz;
    private String url;
    private String what;

    private String startTime;
    private String endTime;
    private String response;
    private String request;
}
