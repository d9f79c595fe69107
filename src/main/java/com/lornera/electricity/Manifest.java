/*
 * Exposes one custom permission name as a compile-time constant.
 */
package com.lornera.electricity;

final public class Manifest {
	final public static class permission {
		public static final String JPUSH_MESSAGE="com.lornera.electricity.permission.JPUSH_MESSAGE";
	}
}
