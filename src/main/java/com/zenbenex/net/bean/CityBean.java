/*
 * Holds two city lists inside data: hot_city, a flat list of name and code entries, and city_list,
 * entries grouped by first_letter whose inner car_list holds the same name and code pairs.
 */
package com.zenbenex.net.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CityBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HotCityBean> hot_city;
        private List<CityListBean> city_list;

        public List<HotCityBean> getHot_city() {
            return hot_city;
        }

        public List<CityListBean> getCity_list() {
            return city_list;
        }

        public static class HotCityBean {
            private String name;
            @SerializedName("code")
            private String codeX;

            public String getName() {
                return name;
            }

            public String getCodeX() {
                return codeX;
            }
        }

        public static class CityListBean {
            private String first_letter;
            private List<CarListBean> car_list;

            public String getFirst_letter() {
                return first_letter;
            }

            public List<CarListBean> getCar_list() {
                return car_list;
            }

            /**
             * This CarListBean is its own nested type, distinct from same-named classes nested
             * elsewhere, so its instances cannot be passed where another CarListBean is expected.
             */
            public static class CarListBean {
                private String name;
                @SerializedName("code")
                private String codeX;

                public String getName() {
                    return name;
                }

                public String getCodeX() {
                    return codeX;
                }
            }
        }
    }
}
