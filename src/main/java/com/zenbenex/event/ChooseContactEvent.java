/*
 * Immutable pair of a contact's name and phone number, set in the constructor.
 */
package com.zenbenex.event;

public class ChooseContactEvent {
    private String name;
    private String phone;

    public ChooseContactEvent(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
