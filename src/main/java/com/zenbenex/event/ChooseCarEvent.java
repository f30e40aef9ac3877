/*
 * Immutable holder of a car's name, count and id, all strings, in that constructor order.
 */
package com.zenbenex.event;

public class ChooseCarEvent {
    private String name;
    private String count;
    private String id;

    public ChooseCarEvent(String name, String count, String id) {
        this.name = name;
        this.count = count;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public String getId() {
        return id;
    }
}
