/*
 * Response model whose data holds a nested version with its version number, plus weixin, tel and
 * email strings. The fields have no setters, so they are filled by reflection, as in JSON parsing;
 * any that are not filled stay null.
 */
package com.zenbenex.net.bean;

public class AboutUsBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private VersionBean version;
        private String weixin;
        private String tel;
        private String email;

        public VersionBean getVersion() {
            return version;
        }

        public String getWeixin() {
            return weixin;
        }

        public String getTel() {
            return tel;
        }

        public String getEmail() {
            return email;
        }

        public static class VersionBean {
            private String version_num;

            public String getVersion_num() {
                return version_num;
            }
        }
    }
}
