/*
 * Carries no data; the type alone signals a level change occurred.
 */
package com.zenbenex.event;

public class LevelEvent {
}
