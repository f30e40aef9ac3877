/*
 * Carries weixin, email, tel1 and tel2 inside data, all as text. It is a different type from
 * StoreDetailsBean's nested ServiceBean, which holds service lists instead.
 */
package com.zenbenex.net.bean;

public class ServiceBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String weixin;
        private String email;
        private String tel1;
        private String tel2;

        public String getWeixin() {
            return weixin;
        }

        public String getEmail() {
            return email;
        }

        public String getTel1() {
            return tel1;
        }

        public String getTel2() {
            return tel2;
        }
    }
}
