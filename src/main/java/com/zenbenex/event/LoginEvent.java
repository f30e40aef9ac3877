/*
 * Carries no data; the type alone signals that a login happened.
 */
package com.zenbenex.event;

public class LoginEvent {
}
