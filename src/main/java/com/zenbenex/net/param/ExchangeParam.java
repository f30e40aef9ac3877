/*
 * Request parameters holding a type string and the token inherited from MyTokenParam.
 */
package com.zenbenex.net.param;

/**
 *
 *    //兑换优惠券
 */


public class ExchangeParam extends MyTokenParam {
    private String type;

    public ExchangeParam(String type) {
        this.type = type;
    }
}
