/*
 * Bundles a latitude, longitude, city code and keywords given at construction; there are no
 * setters, and null arguments are stored as given.
 */
package com.zenbenex.net.bean;

public class HistoryStoreBean {
    private String lat;
    private String lng;
    private String city_code;
    private String keywords;

    public HistoryStoreBean(String lat, String lng, String city_code, String keywords) {
        this.lat = lat;
        this.lng = lng;
        this.city_code = city_code;
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }
}
