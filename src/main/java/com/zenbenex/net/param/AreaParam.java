/*
 * Request parameters carrying a single city code and no token.
 */
package com.zenbenex.net.param;

/**
 * @param city_code 城市编码
 */

public class AreaParam {
    private String city_code;

    public AreaParam(String city_code) {
        this.city_code = city_code;
    }

}
