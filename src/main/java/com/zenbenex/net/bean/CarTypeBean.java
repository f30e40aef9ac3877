/*
 * Lists car type entries nested under data groups, each entry carrying id, name, year_name and
 * type_name as text plus a first flag.
 */
package com.zenbenex.net.bean;

import java.util.List;

public class CarTypeBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<CarListBean> car_list;

        public List<CarListBean> getCar_list() {
            return car_list;
        }

        public static class CarListBean {
            /**
             * first is the only field with a setter, so it is the one value callers can change
             * after mapping; it is false unless the input or setFirst sets it.
             */
            private boolean first;
            private String id;
            private String name;
            private String year_name;
            private String type_name;

            public boolean isFirst() {
                return first;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getYear_name() {
                return year_name;
            }

            public String getType_name() {
                return type_name;
            }
        }
    }
}
