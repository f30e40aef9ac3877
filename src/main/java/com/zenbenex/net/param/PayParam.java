package com.zenbenex.net.param;

public class PayParam {
    /**
     * @param order_id  订单ID
     * @param paytype   支付类型 1 微信支付 2 支付宝
     */
    private String token;
    private String order_id;
    private String paytype;

    public PayParam(String token, String order_id, String paytype) {
        this.token=token;
        this.order_id = order_id;
        this.paytype = paytype;
    }
}
