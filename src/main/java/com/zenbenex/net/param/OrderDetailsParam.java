/*
 * Request parameters holding one order id plus the token supplied by MyTokenParam.
 */
package com.zenbenex.net.param;

/**
 *
 *         //订单详情
 //order_id : 订单号
 */

public class OrderDetailsParam extends MyTokenParam {
    private String order_id;

    public OrderDetailsParam(String order_id) {
        this.order_id = order_id;
    }
}
