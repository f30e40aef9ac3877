/*
 * Carries no data; the type alone signals that a city was chosen.
 */
package com.zenbenex.event;

public class CityChooseEvent {
}
