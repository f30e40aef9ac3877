/*
 * Groups car brands under a first_letter, and each group holds a car_list of id, name and image
 * entries. The top-level data is itself a list of these groups, so callers walk two nested lists
 * to reach a brand, and any of those lists may be null.
 */
package com.zenbenex.net.bean;

import java.util.List;

public class CarBrandBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String first_letter;
        private List<CarListBean> car_list;

        public String getFirst_letter() {
            return first_letter;
        }

        public List<CarListBean> getCar_list() {
            return car_list;
        }

        public static class CarListBean {
            private String id;
            private String name;
            private String image;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
