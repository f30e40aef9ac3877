/*
 * Pairs an id with a title, both set once in the constructor and exposed only through getters.
 */
package com.zenbenex.net.bean;

public class Sort {
    private String id;
    private String title;

    public Sort(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
