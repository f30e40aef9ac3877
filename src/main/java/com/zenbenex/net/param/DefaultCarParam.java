/*
 * Request parameters holding one car id plus the token from MyTokenParam.
 */
package com.zenbenex.net.param;

/**
 * 默认车辆设置
 */

public class DefaultCarParam extends MyTokenParam {

    private String car_id;

    public DefaultCarParam(String car_id) {
        this.car_id = car_id;
    }
}
