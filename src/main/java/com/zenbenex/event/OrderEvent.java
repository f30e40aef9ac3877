/*
 * Immutable holder of one integer type code.
 */
package com.zenbenex.event;

public class OrderEvent {
    private int type;

    public OrderEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
