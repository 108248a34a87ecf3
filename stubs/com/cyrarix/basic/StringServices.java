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
}
