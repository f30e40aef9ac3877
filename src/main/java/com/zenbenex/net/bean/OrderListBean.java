/*
 * Holds orders inside data as list, each order with id, shop_id, status, name, money and image as
 * text and its own order_service lines.
 */
package com.zenbenex.net.bean;

import java.util.List;

public class OrderListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String shop_id;
            /**
             * status is text here, while OrderDetailsBean holds status as an int, so values from
             * the two beans must be converted before comparing.
             */
            private String status;
            private String name;
            private String money;
            private String image;
            private List<OrderServiceBean> order_service;
            /**
             * open is the only field with a setter, so it is the state callers change after
             * mapping; it starts false unless the input sets it, and changing it affects only this
             * instance.
             */
            private boolean open;

            public String getId() {
                return id;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getStatus() {
                return status;
            }

            public String getName() {
                return name;
            }

            public String getMoney() {
                return money;
            }

            public String getImage() {
                return image;
            }

            public List<OrderServiceBean> getOrder_service() {
                return order_service;
            }

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

            /**
             * Has the same fields as the order details service line but is a separate nested type,
             * so a list of one cannot be assigned to a list of the other.
             */
            public static class OrderServiceBean {
                private String service_name;
                private String price;

                public String getService_name() {
                    return service_name;
                }

                public String getPrice() {
                    return price;
                }
            }
        }
    }
}
