/*
 * Holds one order's details inside data: the services ordered with their prices, money, car,
 * contact and shop information, timestamps and a check code. Most fields are text, while status,
 * is_accept and is_check are ints.
 */
package com.zenbenex.net.bean;

import java.util.List;

public class OrderDetailsBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<OrderServiceBean> order_service;
        /**
         * money and each service price are text, so totals need parsing: new
         * BigDecimal("30.00").add(new BigDecimal("15.50")) gives 45.50, whereas concatenating the
         * strings would give "30.0015.50".
         */
        private String money;
        private String car_info;
        /**
         * status, is_accept and is_check are ints, so an absent value reads as 0 and cannot be
         * told apart from a transmitted 0 when branching on them.
         */
        private int status;
        private int is_accept;
        private String name;
        private String phone;
        private String order_num;
        private String created_time;
        private String shop_name;
        private String server_time;
        private String check_code;
        private int is_check;
        private String shop_image;
        private String shop_id;

        public List<OrderServiceBean> getOrder_service() {
            return order_service;
        }

        public String getMoney() {
            return money;
        }

        public String getCar_info() {
            return car_info;
        }

        public int getStatus() {
            return status;
        }

        public int getIs_accept() {
            return is_accept;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getCreated_time() {
            return created_time;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getServer_time() {
            return server_time;
        }

        public String getCheck_code() {
            return check_code;
        }

        public int getIs_check() {
            return is_check;
        }

        public String getShop_image() {
            return shop_image;
        }

        public String getShop_id() {
            return shop_id;
        }

        /**
         * A service line with a name and a price string; it is a distinct type from
         * OrderListBean's OrderServiceBean even though the fields match.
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
