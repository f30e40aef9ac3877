/*
 * Supplies a tab's title and the resource ids of its selected and unselected icons.
 */
package com.rentania.jack.Widget.FlycoTableLayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
