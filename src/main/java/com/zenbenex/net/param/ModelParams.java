/*
 * Request parameters carrying one brand id and no token field.
 */
package com.zenbenex.net.param;

// 车辆类型
public class ModelParams {
    private String brand_id;

    public ModelParams(String brand_id) {
        this.brand_id = brand_id;
    }
}
