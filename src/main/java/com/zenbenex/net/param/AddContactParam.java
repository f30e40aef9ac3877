/*
 * Request parameters for a contact's name and phone, with the token inherited from MyTokenParam.
 */
package com.zenbenex.net.param;

public class AddContactParam extends MyTokenParam {
    private String name;
    private String phone;

    public AddContactParam(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}
