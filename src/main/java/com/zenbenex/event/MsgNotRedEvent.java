/*
 * Carries no data; the type alone signals this message-state change occurred.
 */
package com.zenbenex.event;

public class MsgNotRedEvent {
}
