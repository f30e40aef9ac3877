/*
 * Request parameters holding one car id plus the token inherited from MyTokenParam.
 */
package com.zenbenex.net.param;

public class CarDelParam extends MyTokenParam {

    private String car_id;

    public CarDelParam(String car_id) {
        this.car_id = car_id;
    }
}
