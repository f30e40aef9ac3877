/*
 * Holds a list of entries directly in data, each with a name, created_time and number; number is
 * text, so something like Integer.parseInt("-20") is needed before arithmetic.
 */
package com.zenbenex.net.bean;

import java.util.List;

public class IntegralDetailBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String created_time;
        private String number;

        public String getName() {
            return name;
        }

        public String getCreated_time() {
            return created_time;
        }

        public String getNumber() {
            return number;
        }
    }
}
