/*
 * Request parameters with a type string plus the inherited token.
 */
package com.zenbenex.net.param;

/**
 *
 *        // 优惠券
 */
public class CouponParam extends MyTokenParam {
    private String type;

    public CouponParam(String type) {
        this.type = type;
    }
}
