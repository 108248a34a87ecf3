/* Stand-in for the platform: value helpers. */
package com.cyrarix.util;

public class Utils {

	public static boolean getbooleanValue(Object value) {
		return value instanceof Boolean ? (Boolean) value : value != null && Boolean.parseBoolean(value.toString());
	}

	public static int getintValue(Object value) {
		return value instanceof Number ? ((Number) value).intValue() : value == null ? 0 : Integer.parseInt(value.toString());
	}
}
