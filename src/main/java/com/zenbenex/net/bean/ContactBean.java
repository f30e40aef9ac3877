/*
 * Holds contact entries inside data, each an id, name, phone and is_default value, all kept as
 * text.
 */
package com.zenbenex.net.bean;

import java.util.List;

public class ContactBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ContactListBean> contact_list;

        public List<ContactListBean> getContact_list() {
            return contact_list;
        }

        public static class ContactListBean {
            private String id;
            private String name;
            private String phone;
            /**
             * is_default is a string, so callers test it with string equality rather than as a
             * boolean, and must handle a null value before calling equals on it.
             */
            private String is_default;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getIs_default() {
                return is_default;
            }
        }
    }
}
