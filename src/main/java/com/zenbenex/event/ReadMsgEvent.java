/*
 * Carries no data; the type alone signals that a message was read.
 */
package com.zenbenex.event;

public class ReadMsgEvent {
}
