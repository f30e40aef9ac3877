/*
 * Response carrying an order id in data.order_id, plus BaseBean's code and message.
 */
package com.zenbenex.net.bean;

public class OrderBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }
    }
}
