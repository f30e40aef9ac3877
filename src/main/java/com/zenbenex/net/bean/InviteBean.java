/*
 * Carries a link and an invite_code string inside data; both stay null unless filled.
 */
package com.zenbenex.net.bean;

public class InviteBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String link;
        private String invite_code;

        public String getLink() {
            return link;
        }

        public String getInvite_code() {
            return invite_code;
        }
    }
}
