/*
 * Row data for the sorted lists: a display name, sort letters whose first char decides the group,
 * and an image string.
 */
package com.rentania.jack.Widget.Sortlistview;

public class SortModel {
    private String name;
    private String sortLetters;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
