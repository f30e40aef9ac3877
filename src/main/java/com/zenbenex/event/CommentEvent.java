/*
 * Carries no data; the type alone signals a comment action happened.
 */
package com.zenbenex.event;

public class CommentEvent {
}
