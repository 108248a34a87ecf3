/* Stand-in for the platform: value helpers. */
package com.cyrarix.util;

import com.cyrarix.basic.CollectionUtil;

import java.util.Objects;

public class Utils {

	public static boolean getbooleanValue(Object value) {
		return value instanceof Boolean ? (Boolean) value : value != null && Boolean.parseBoolean(value.toString());
	}

	public static int getintValue(Object value) {
		return value instanceof Number ? ((Number) value).intValue() : value == null ? 0 : Integer.parseInt(value.toString());
	}

	public static boolean isTrue(Boolean value) {
		return Boolean.TRUE.equals(value);
	}

	public static boolean equals(Object first, Object second) {
		return Objects.equals(first, second);
	}

	/** The first entry of a collection, or the value itself. */
	public static Object resolveCollection(Object value) {
		return CollectionUtil.getFirst(value);
	}
}
