package com.zenbenex.net.param;

/**
 *                 // 门店列表
 */
public class ShopParam {
    private String lat;
    private String lng;
    private String city_code;
    private String adcode;
    private String sort_type;
    private String page;
    private String keywords;

    /**
     * @param lat            纬度
     * @param lng            经度
     * @param city_code      城市编码
     * @param adcode         地址编码
     * @param sort_type      0 距离最近 1 评星最高 2 优惠卷最高
     * @param page           当前页
     * @param keywords       搜索关键字
     */

    public ShopParam(String lat, String lng, String city_code, String adcode, String sort_type, int page, String keywords) {
        this.lat = lat;
        this.lng = lng;
        this.city_code = city_code;
        this.adcode = adcode;
        this.sort_type = sort_type;
        this.page = String.valueOf(page);
        this.keywords = keywords;
    }
}
