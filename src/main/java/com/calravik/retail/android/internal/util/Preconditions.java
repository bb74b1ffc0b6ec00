package com.calravik.retail.android.internal.util;

/**
 * Some useful functions to assert program invariants i.e. method preconditions.
 */
public final class Preconditions {

	/**
	 * Throws a {@link NullPointerException}, if object is null.
	 *
	 * @param object the object to check
	 * @throws NullPointerException if object == null
	 */
	public static void requireNonNull(final Object object) {
		if (object == null) {
			throw new NullPointerException();
		}
	}

	/**
	 * Throws a {@link NullPointerException}, if object is null.
	 * @param object the object to check
	 * @param objectName the name shown in the exception message
	 */
	public static void requireNonNullWithMessage(final Object object, final String objectName) {
		if (object == null) {
			throw new NullPointerException("'" + objectName + "' may not be null.");
		}
	}

	/**
	 * Throws an {@link IllegalArgumentException} if the given String is empty or null.
	 * @param value String which must not be empty or null.
	 * @param name the argument name to be shown in an exception if value is empty or null.
	 */
	public static void requireNotEmpty(final String value, final String name) {
		if (value == null || "".equals(value)) {
			throw new IllegalArgumentException("'" + name + "' may not be null or empty.");
		}
	}
}
