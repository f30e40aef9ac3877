/*
 * Member figures (money, is_deposit, integral) carried as strings in the data object of a BaseBean
 * response. They are read-only, exposed through getters only.
 */
package com.zenbenex.net.bean;

public class UserMemBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String money;
        private String is_deposit;
        private String integral;

        public String getMoney() {
            return money;
        }

        public String getIs_deposit() {
            return is_deposit;
        }

        public String getIntegral() {
            return integral;
        }
    }
}
