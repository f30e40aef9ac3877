/*
 * Copies a location fix into strings: setContent reads the city, city code, latitude and longitude
 * from an AMapLocation, and the getters return those copies.
 */
package com.zenbenex.net.bean;

import com.amap.api.location.AMapLocation;

public class LocationBean {
    private String city;
    private String city_code;
    private String latitude;
    private String longitude;

    public void setContent(AMapLocation location) {
        city = location.getCity();
        city_code = location.getCityCode();
        // String.valueOf(double) switches to scientific notation below 1e-3 in magnitude, so a
        // latitude of 0.0005 becomes "5.0E-4". The getters return null until setContent runs, and
        // a null location throws NullPointerException.
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
    }

    public String getCity() {
        return city;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
