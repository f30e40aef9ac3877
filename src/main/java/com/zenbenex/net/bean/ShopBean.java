/*
 * Wraps a shop_list of top-level ShopListBean entries inside data, the same element type IndexBean
 * uses for its shop list.
 */
package com.zenbenex.net.bean;

import java.util.List;

public class ShopBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ShopListBean> shop_list;

        public List<ShopListBean> getShop_list() {
            return shop_list;
        }
    }
}
