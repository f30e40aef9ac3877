/*
 * Carries no data; the type alone signals that a car was deleted.
 */
package com.zenbenex.event;

public class DelCarEvent {
}
