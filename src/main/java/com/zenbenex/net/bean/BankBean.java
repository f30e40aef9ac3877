/*
 * Holds bank records nested two levels deep, with the response holding data and data holding
 * bank_list, and each record carrying an id, bank_name and bank_num as text. Callers reach a
 * record through getData().getBank_list().get(i), and either level can be null when nothing fills
 * it.
 */
package com.zenbenex.net.bean;

import java.util.List;

public class BankBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BankListBean> bank_list;

        public List<BankListBean> getBank_list() {
            return bank_list;
        }

        public static class BankListBean {
            private String id;
            private String bank_name;
            private String bank_num;

            public String getId() {
                return id;
            }

            public String getBank_name() {
                return bank_name;
            }

            public String getBank_num() {
                return bank_num;
            }
        }
    }
}
