/*
 * Request parameters with a token that the caller passes in explicitly.
 */
package com.zenbenex.net.param;

public class BankListParam {

    private String token;

    public BankListParam(String token) {
        this.token = token;
    }
}
