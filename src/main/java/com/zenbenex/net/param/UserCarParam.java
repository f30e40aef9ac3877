/*
 * Request parameters carrying only a token that the caller passes in.
 */
package com.zenbenex.net.param;

// 用户车辆列表

public class UserCarParam {
    private String token;

    public UserCarParam(String token) {
        this.token = token;
    }

}
