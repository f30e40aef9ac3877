package com.zenbenex.net.param;

import java.io.File;

public class CommentParam extends MyTokenParam {
    /**
     * @param content   评论的内容
     * @param stars     评星
     * @param shop_id   门店id
     * @param images[]  评论的图片     (多图)
     * @param order_id  订单id
 */
    private String content;
    private String stars;
    private String shop_id;
    private File[] images;
    private String order_id;

    public CommentParam(String content, int stars, String shop_id, File[] images, String order_id) {
        this.content = content;
        this.stars = String.valueOf(stars);
        this.shop_id = shop_id;
        this.images = images;
        this.order_id = order_id;
    }
}
