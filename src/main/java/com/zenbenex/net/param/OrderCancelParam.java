/*
 * Request parameters holding one order id plus the inherited token.
 */
package com.zenbenex.net.param;

/**
 * order_id 订单编号
 */

public class OrderCancelParam extends MyTokenParam {
    private String order_id;

    public OrderCancelParam(String order_id) {
        this.order_id = order_id;
    }
}
