/*
 * Carries no data; the type alone signals that an unbind happened.
 */
package com.zenbenex.event;

public class UnBindEvent {
}
