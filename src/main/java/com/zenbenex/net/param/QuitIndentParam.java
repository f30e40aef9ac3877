/*
 * Request parameters holding one order id, with the token inherited from MyTokenParam.
 */
package com.zenbenex.net.param;

/**
 *
 //撤销订单
 //order_id :订单号
 */
public class QuitIndentParam extends MyTokenParam {
    private String order_id;

    public QuitIndentParam(String order_id) {
        this.order_id = order_id;
    }
}
