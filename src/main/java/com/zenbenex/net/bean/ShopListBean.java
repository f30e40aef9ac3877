/*
 * Describes one shop in a list, with id, name, lat, lng, image, stars, sale_num, address,
 * distance, is_gold and is_diamonds, all as text. It is Serializable and every field is a String,
 * so whole instances serialize. No serialVersionUID is declared, so adding or removing a field
 * changes the computed one, and older serialized forms then fail to load.
 */
package com.zenbenex.net.bean;

public class ShopListBean implements java.io.Serializable {
    private String id;
    private String name;
    private String lat;
    private String lng;
    private String image;
    private String stars;
    private String sale_num;
    private String address;
    private String distance;
    private String is_gold;
    private String is_diamonds;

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

    public String getImage() {
        return image;
    }

    public String getStars() {
        return stars;
    }

    public String getSale_num() {
        return sale_num;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getIs_gold() {
        return is_gold;
    }

    public String getIs_diamonds() {
        return is_diamonds;
    }
}
