/*
 * Holds bill entries inside data, each with a bill_type, money and created_time, all kept as text.
 */
package com.zenbenex.net.bean;

import java.util.List;

public class UserBillBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BillListBean> bill_list;

        public List<BillListBean> getBill_list() {
            return bill_list;
        }

        public static class BillListBean {
            private String bill_type;
            /**
             * money is text, so a parse such as new BigDecimal("-12.50") is needed before adding
             * entries together; adding the strings would concatenate them instead.
             */
            private String money;
            private String created_time;

            public String getBill_type() {
                return bill_type;
            }

            public String getMoney() {
                return money;
            }

            public String getCreated_time() {
                return created_time;
            }
        }
    }
}
