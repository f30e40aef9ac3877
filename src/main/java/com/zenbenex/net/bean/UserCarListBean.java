/*
 * Holds the user's cars inside data as user_car, a list of records with plate_num, line_name,
 * name, year_name, image, mileage, is_default, car_brand_id, car_data_id and register_time.
 */
package com.zenbenex.net.bean;

import java.util.List;

public class UserCarListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<UserCarBean> user_car;

        public List<UserCarBean> getUser_car() {
            return user_car;
        }

        /**
         * This UserCarBean is separate from LoginBean's UserCarBean: it adds is_default,
         * car_brand_id, car_data_id and register_time, lacks output_name and type_name, and has no
         * setters, so converting between them means copying field by field.
         */
        public static class UserCarBean {
            private String id;
            private String plate_num;
            private String line_name;
            private String name;
            private String year_name;
            private String image;
            private String mileage;
            /**
             * is_default is text, so finding the default car means comparing each entry's string,
             * and a list may hold zero or several entries that match.
             */
            private String is_default;
            private String car_brand_id;
            private String car_data_id;
            /**
             * register_time is kept as the received text; parse it with a matching date format
             * before any date comparison.
             */
            private String register_time;

            public String getId() {
                return id;
            }

            public String getPlate_num() {
                return plate_num;
            }

            public String getLine_name() {
                return line_name;
            }

            public String getName() {
                return name;
            }

            public String getYear_name() {
                return year_name;
            }

            public String getImage() {
                return image;
            }

            public String getMileage() {
                return mileage;
            }

            public String getIs_default() {
                return is_default;
            }

            public String getCar_brand_id() {
                return car_brand_id;
            }

            public String getCar_data_id() {
                return car_data_id;
            }

            public String getRegister_time() {
                return register_time;
            }
        }
    }
}
