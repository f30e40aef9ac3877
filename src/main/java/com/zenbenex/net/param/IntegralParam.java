/*
 * Sends one type string, and the MyTokenParam superclass supplies the token.
 */
package com.zenbenex.net.param;

public class IntegralParam extends MyTokenParam {
    private String type;

    public IntegralParam(String type) {
        this.type = type;
    }
}
