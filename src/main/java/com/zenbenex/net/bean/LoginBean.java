/*
 * Holds the result of a login: a token, the user's profile, car and contact records, and a deposit
 * value, all nested in data. Unlike most beans in the package, the nested records have setters, so
 * callers can update the mapped values in place after the response arrives. Any code holding the
 * same DataBean sees those changes, because the getters return the stored objects rather than
 * copies.
 */
package com.zenbenex.net.bean;

public class LoginBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private UserInfoBean user_info;
        private UserCarBean user_car;
        private UserContactBean user_contact;
        /**
         * deposit is a string at this level and is separate from the is_deposit field inside
         * user_info.
         */
        private String deposit;

        public String getToken() {
            return token;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public UserCarBean getUser_car() {
            return user_car;
        }

        public UserContactBean getUser_contact() {
            return user_contact;
        }

        public String getDeposit() {
            return deposit;
        }

        /**
         * Profile data: id, nickname and poster can be overwritten through setters, while level
         * and phone are read-only here.
         */
        public static class UserInfoBean {
            private String id;
            private String nickname;
            private String poster;
            /**
             * level is an int, so an absent value reads as 0 and cannot be told apart from a real
             * level of 0.
             */
            private int level;
            private String phone;
            private String is_deposit;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getPoster() {
                return poster;
            }

            public void setPoster(String poster) {
                this.poster = poster;
            }

            public int getLevel() {
                return level;
            }

            public String getPhone() {
                return phone;
            }

            public void setIs_deposit(String is_deposit) {
                this.is_deposit = is_deposit;
            }
        }

        /**
         * Describes the user's car with text fields, among them mileage and year_name. mileage is
         * a string, so parse it before comparing values: "12000".compareTo("9000") is negative
         * because '1' sorts before '9'. This type is distinct from the UserCarBean in
         * UserCarListBean.
         */
        public static class UserCarBean {
            private String id;
            private String plate_num;
            private String line_name;
            private String name;
            private String output_name;
            private String year_name;
            private String mileage;
            private String type_name;
            private String image;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPlate_num() {
                return plate_num;
            }

            public void setPlate_num(String plate_num) {
                this.plate_num = plate_num;
            }

            public String getLine_name() {
                return line_name;
            }

            public void setLine_name(String line_name) {
                this.line_name = line_name;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOutput_name() {
                return output_name;
            }

            public void setOutput_name(String output_name) {
                this.output_name = output_name;
            }

            public String getYear_name() {
                return year_name;
            }

            public void setYear_name(String year_name) {
                this.year_name = year_name;
            }

            public String getMileage() {
                return mileage;
            }

            public void setMileage(String mileage) {
                this.mileage = mileage;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }

        /**
         * Contact name and phone, both settable; a setter replaces the value only in this
         * instance.
         */
        public static class UserContactBean {
            private String name;
            private String phone;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
