/*
 * Request parameters for a paged, typed list, with page converted to a string, so page 1 is sent
 * as "1".
 */
package com.zenbenex.net.param;

/**
 *
 *    // 订单列表
 */
public class OrderParam extends MyTokenParam {
    private String page;
    private String type;

    public OrderParam(int page, String type) {
        this.page = String.valueOf(page);
        this.type = type;
    }
}
