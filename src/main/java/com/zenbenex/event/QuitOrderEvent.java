/*
 * Carries no data; the type alone signals that an order was quit.
 */
package com.zenbenex.event;

public class QuitOrderEvent {
}
