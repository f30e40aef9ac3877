package com.zenbenex.net.param;

/**
 * @param contact_id        id
 * @param name  姓名
 * @param phone 电话
 */

public class EditContactParam extends MyTokenParam {
    private String contact_id;
    private String name;
    private String phone;

    public EditContactParam(String contact_id, String name, String phone) {
        this.contact_id = contact_id;
        this.name = name;
        this.phone = phone;
    }
}
