/*
 * Immutable holder of a single name string.
 */
package com.zenbenex.event;

public class DelPeopleEvent {
    private String name;

    public DelPeopleEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
