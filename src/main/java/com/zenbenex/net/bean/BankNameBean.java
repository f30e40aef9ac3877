/*
 * Carries one bank_name string inside data; getData() returns null when no data object was filled.
 */
package com.zenbenex.net.bean;

public class BankNameBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bank_name;

        public String getBank_name() {
            return bank_name;
        }
    }
}
