package com.zenbenex.net.param;

public class IndexParam {
    private String lat;
    private String lng;
    private String city_code;

    /**
     * @param lat       纬度
     * @param lng       经度
     * @param city_code 城市编码
     */
    public IndexParam(String lat, String lng, String city_code) {
        this.lat = lat;
        this.lng = lng;
        this.city_code = city_code;
    }
}
