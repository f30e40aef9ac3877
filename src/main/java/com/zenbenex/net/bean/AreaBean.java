/*
 * Holds a list of area entries, each an area_id and name pair kept as text; data stays null unless
 * filled, so check it before iterating.
 */
package com.zenbenex.net.bean;

import java.util.List;

public class AreaBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String area_id;
        private String name;

        public String getArea_id() {
            return area_id;
        }

        public String getName() {
            return name;
        }
    }
}
