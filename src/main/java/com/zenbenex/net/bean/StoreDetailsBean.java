/*
 * Holds one store's page inside data: a list of comments, a service block with two service lists,
 * and a shop block with the store's details. CommentListBean, ServiceBean and ShopBean are members
 * of DataBean, so inside this class those names refer to the nested types and not to the package's
 * top-level ServiceBean or ShopBean. Code elsewhere must qualify them, as in
 * StoreDetailsBean.DataBean.ShopBean.
 */
package com.zenbenex.net.bean;

import java.util.List;

public class StoreDetailsBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CommentListBean> comment_list;
        private ServiceBean service;
        private ShopBean shop;

        public List<CommentListBean> getComment_list() {
            return comment_list;
        }

        public ServiceBean getService() {
            return service;
        }

        public ShopBean getShop() {
            return shop;
        }

        /**
         * Has the same fields as CommentBean's comment entry but is a separate type, so converting
         * between the two means copying field by field.
         */
        public static class CommentListBean {
            private String nickname;
            private String poster;
            private String stars;
            private String created_time;
            private String content;
            private List<String> image;

            public String getNickname() {
                return nickname;
            }

            public String getPoster() {
                return poster;
            }

            public String getStars() {
                return stars;
            }

            public String getCreated_time() {
                return created_time;
            }

            public String getContent() {
                return content;
            }

            public List<String> getImage() {
                return image;
            }
        }

        public static class ServiceBean {
            /**
             * wash_set and shop_service share the WashSetBean element type, so one handler can
             * read either list.
             */
            private List<WashSetBean> wash_set;
            private List<WashSetBean> shop_service;

            public List<WashSetBean> getWash_set() {
                return wash_set;
            }

            public List<WashSetBean> getShop_service() {
                return shop_service;
            }

            public static class WashSetBean {
                /**
                 * checked starts false unless the input sets it and is the only field callers can
                 * change after mapping, through setChecked; its reader is named getChecked.
                 */
                private boolean checked;
                private String service_name;
                /**
                 * price is text, so summing prices needs parsing: new BigDecimal("20").add(new
                 * BigDecimal("35.5")) gives 55.5.
                 */
                private String price;
                private String id;

                public boolean getChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }

                public String getService_name() {
                    return service_name;
                }

                public String getPrice() {
                    return price;
                }

                public String getId() {
                    return id;
                }
            }
        }

        /**
         * A full shop record with a banner list of strings, tel, work_time and server_status, plus
         * the stars, is_gold and is_diamonds fields also found in ShopListBean; it is still a
         * separate type from ShopListBean.
         */
        public static class ShopBean {
            private String id;
            private String name;
            /**
             * lat and lng are text, so they must be parsed before use as coordinates:
             * Double.parseDouble("31.23") gives 31.23, while a null value throws
             * NullPointerException.
             */
            private String lat;
            private String lng;
            private List<String> banner;
            private String tel;
            private String distance;
            private String sale_num;
            private String is_gold;
            private String is_diamonds;
            private String stars;
            private String address;
            private String server_status;
            private String work_time;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public List<String> getBanner() {
                return banner;
            }

            public String getTel() {
                return tel;
            }

            public String getDistance() {
                return distance;
            }

            public String getSale_num() {
                return sale_num;
            }

            public String getIs_gold() {
                return is_gold;
            }

            public String getIs_diamonds() {
                return is_diamonds;
            }

            public String getStars() {
                return stars;
            }

            public String getAddress() {
                return address;
            }

            public String getServer_status() {
                return server_status;
            }

            public String getWork_time() {
                return work_time;
            }
        }
    }
}
