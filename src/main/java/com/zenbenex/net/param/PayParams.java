package com.zenbenex.net.param;

/**
 * 购买会员卡
 *
 * @param card_type  套餐ID
 * @param paytype    支付类型 1微信 2 支付宝
 */

public class PayParams {
    private String token;
    private String card_type;
    private String paytype;

    public PayParams(String token, String card_type, String paytype) {
        this.token = token;
        this.card_type = card_type;
        this.paytype = paytype;
    }
}
