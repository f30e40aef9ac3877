/*
 * Wraps a single string, java, inside the data object of a response; nothing in these classes
 * assigns either field, so both stay null unless a deserializer fills them.
 */
package com.zenbenex.net.bean;

public class AlipayBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String java;

        public String getJava() {
            return java;
        }
    }
}
