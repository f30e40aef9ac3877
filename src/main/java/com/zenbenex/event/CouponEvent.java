/*
 * Immutable pair of a coupon id and name, with the id first in the constructor.
 */
package com.zenbenex.event;

public class CouponEvent {
    private String id;
    private String name;

    public CouponEvent(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
