/*
 * Request parameters carrying only a caller-supplied token, not the stored one.
 */
package com.zenbenex.net.param;

public class ContactListParam {
    private String token;

    public ContactListParam(String token) {
        this.token = token;
    }
}
