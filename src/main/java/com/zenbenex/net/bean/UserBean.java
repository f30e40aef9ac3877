/*
 * Holds a user's id, nickname and poster inside data, a read-only subset of LoginBean's user info
 * without level or phone.
 */
package com.zenbenex.net.bean;

public class UserBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String nickname;
        private String poster;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPoster() {
            return poster;
        }
    }
}
