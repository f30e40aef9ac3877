/*
 * Holds a banner list and a shop list inside data. The shop entries reuse the top-level
 * ShopListBean, the same element type ShopBean returns, so code written for ShopListBean works
 * with both.
 */
package com.zenbenex.net.bean;

import java.util.List;

public class IndexBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BannerBean> banner;
        private List<ShopListBean> shop;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<ShopListBean> getShop() {
            return shop;
        }

        /**
         * Each banner carries an image, a url_type, a shop_id and a url, all as text, and any of
         * them may be null when the input omits it.
         */
        public static class BannerBean {
            private String image;
            private String url_type;
            private String shop_id;
            private String url;

            public String getImage() {
                return image;
            }

            public String getUrl_type() {
                return url_type;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
