package com.zenbenex.net.param;

public class CommentListParam {

    /**
     * @param page     当前页
     * @param shop_id  门店ID
     */

    private String shop_id;
    private String page;

    public CommentListParam(String shop_id, int page) {
        this.shop_id = shop_id;
        this.page = String.valueOf(page);
    }
}
