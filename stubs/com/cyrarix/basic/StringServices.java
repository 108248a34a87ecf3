/* Stand-in for the platform: string helpers. */
package com.cyrarix.basic;

import java.util.Collection;
import java.util.stream.Collectors;

public class StringServices {

	public static boolean isEmpty(Object text) {
		return text == null || text.toString().isEmpty();
	}

	public static String join(Collection<?> parts, String separator) {
		return parts.stream().map(String::valueOf).collect(Collectors.joining(separator));
	}

	public static String replace(String text, char old, String replacement) {
		return text.replace(String.valueOf(old), replacement);
	}

	/** The text cut to the given length, ending in "..." after the given number of characters when cut. */
	public static String minimizeString(String text, int length, int keep) {
		return text.length() <= length ? text : text.substring(0, keep) + "...";
	}

	public static String toString(Object value) {
		return value == null ? "" : value.toString();
	}

	/** How often the part stands in the text. */
	public static int count(String text, String part) {
		int count = 0;
		for (int at = text.indexOf(part); at >= 0; at = text.indexOf(part, at + part.length())) {
			count++;
		}
		return count;
	}
}
