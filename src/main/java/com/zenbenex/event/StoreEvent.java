/*
 * Carries no data; the type alone signals that a store action happened.
 */
package com.zenbenex.event;

public class StoreEvent {
}
