package com.zenbenex.net.param;

/**
 *         //订单保存
 //shop_id : 门店标识
 //coupon_id : 优惠券标识
 //user_car_id : 用户车标识
 //server_time : 预约时间
 //name : 姓名
 //phone : 电话
 //is_wash : 服务项目
 //service_str : 服务列表
 */

public class OrderMakeParam extends MyTokenParam {
    private String shop_id;
    private String coupon_id;
    private String user_car_id;
    private String server_time;
    private String name;
    private String phone;
    private String is_wash;
    private String service_str;

    public OrderMakeParam(String shop_id, String coupon_id, String user_car_id, String server_time, String name, String phone, String is_wash, String service_str) {
        this.shop_id = shop_id;
        this.coupon_id = coupon_id;
        this.user_car_id = user_car_id;
        this.server_time = server_time;
        this.name = name;
        this.phone = phone;
        this.is_wash = is_wash;
        this.service_str = service_str;
    }
}
