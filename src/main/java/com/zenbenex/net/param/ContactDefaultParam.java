/*
 * Request parameters pairing a contact id with an is_default flag, both kept as strings, plus the
 * token inherited from MyTokenParam.
 */
package com.zenbenex.net.param;

/**
 * @param contact_id  联系人id
 * @param is_default  是否默认
 *
 */

public class ContactDefaultParam extends MyTokenParam {
    private String contact_id;
    private String is_default;

    public ContactDefaultParam(String contact_id, String is_default) {
        this.contact_id = contact_id;
        this.is_default = is_default;
    }
}
