/*
 * Carries no data; the type alone signals that a contact was added.
 */
package com.zenbenex.event;

public class AddContactEvent {
}
