/*
 * Carries no data; the type alone signals that a bank was added.
 */
package com.zenbenex.event;

public class AddBankEvent {
}
