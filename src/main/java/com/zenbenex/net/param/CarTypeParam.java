package com.zenbenex.net.param;

/**
 * @param type_id  分类ID 0 全部
 */


public class CarTypeParam {
    private String type_id;

    public CarTypeParam(String type_id) {
        this.type_id = type_id;
    }
}
