/*
 * Renders collections and maps as single-line text, returning "(null)" for a null argument instead
 * of throwing.
 */
package com.calravik.retail.android.internal.util;

import java.util.Collection;
import java.util.Map;

public final class Strings {

	public static String collectionToString(final Collection<?> collection) {
		if (collection == null) {
			return "(null)";
		}
		final StringBuilder sb = new StringBuilder();
		sb.append('[');
		boolean first = true;
		// Items are joined by a bare comma, so a list of 1 and 2 becomes "[1,2]"; an empty
		// collection gives "[]".
		for (Object item : collection) {
			if (first) {
				first = false;
			}
			else {
				sb.append(",");
			}
			sb.append(item);
		}
		sb.append(']');
		return sb.toString();
	}

	public static String mapToString(final Map<?, ?> map) {
		if (map == null) {
			return "(null)";
		}
		final StringBuilder sb = new StringBuilder();
		sb.append('{');
		boolean first = true;
		// Entries appear in the map's own iteration order as "key: value" joined by ", ", e.g.
		// "{a: 1, b: 2}".
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			if (first) {
				first = false;
			}
			else {
				sb.append(", ");
			}
			sb.append(entry.getKey()).append(": ").append(entry.getValue());
		}
		sb.append('}');
		return sb.toString();
	}
}
