/*
 * Carries no data; the type alone signals that a payment succeeded.
 */
package com.zenbenex.event;

public class PaySuccessEvent {
}
