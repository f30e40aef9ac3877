/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.zenbenex;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.zenbenex.permission.JPUSH_MESSAGE";
	}
}
