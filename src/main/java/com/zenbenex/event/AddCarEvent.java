/*
 * Carries no data; the type alone signals that a car was added.
 */
package com.zenbenex.event;

public class AddCarEvent {
}
