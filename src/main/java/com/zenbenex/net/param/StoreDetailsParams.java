/*
 * Request values for one store's details, all strings, set only through the constructor.
 */
package com.zenbenex.net.param;

/**
 * 门店详情
 * shop_id : 门店id
 * lat, lng : 当前位置，用于计算距离
 */
public class StoreDetailsParams {
    private String shop_id;
    private String lat;
    private String lng;

    public StoreDetailsParams(String shop_id, String lat, String lng) {
        this.shop_id = shop_id;
        this.lat = lat;
        this.lng = lng;
    }
}
