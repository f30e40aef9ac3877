/*
 * Holds a list of coupons directly in data, each with id, name, end_time and status kept as text,
 * so any date or status logic has to parse or compare strings.
 */
package com.zenbenex.net.bean;

import java.util.List;

public class CouponBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String end_time;
        private String status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getStatus() {
            return status;
        }
    }
}
