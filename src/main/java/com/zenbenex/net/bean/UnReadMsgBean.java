/*
 * Carries one count inside data as text; parse it before numeric use, as Integer.parseInt("3")
 * gives 3.
 */
package com.zenbenex.net.bean;

public class UnReadMsgBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String count;

        public String getCount() {
            return count;
        }
    }
}
