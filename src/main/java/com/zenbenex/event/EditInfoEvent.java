/*
 * Carries no data; the type alone signals that info was edited.
 */
package com.zenbenex.event;

public class EditInfoEvent {
}
