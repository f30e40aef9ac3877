/*
 * Request parameters with a phone number and a verify type, sent without a token.
 */
package com.zenbenex.net.param;

public class VerifyParam {
    private String phone;
    private String verify_type;

    public VerifyParam(String phone, String verify_type) {
        this.phone = phone;
        this.verify_type = verify_type;
    }
}
