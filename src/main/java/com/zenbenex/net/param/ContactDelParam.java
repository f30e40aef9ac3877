/*
 * Request parameters holding a single contact id plus the inherited token.
 */
package com.zenbenex.net.param;

/**
 * @param contact_id  联系人 id
 */

public class ContactDelParam extends MyTokenParam {
    private String contact_id;

    public ContactDelParam(String contact_id) {
        this.contact_id = contact_id;
    }
}
