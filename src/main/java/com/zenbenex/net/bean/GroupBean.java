/*
 * Holds a list of group members directly in data, each with username, level, phone and
 * created_time as text; level is a string here, unlike the int level in the login user info.
 */
package com.zenbenex.net.bean;

import java.util.List;

public class GroupBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String level;
        private String phone;
        private String created_time;

        public String getUsername() {
            return username;
        }

        public String getLevel() {
            return level;
        }

        public String getPhone() {
            return phone;
        }

        public String getCreated_time() {
            return created_time;
        }
    }
}
