/*
 * Carries no data; the type alone signals a cancel or delete.
 */
package com.zenbenex.event;

public class CancelOrDelEvent {
}
