/* Stand-in for the platform: filter helpers. */
package com.cyrarix.basic.col;

import java.util.Collection;

public class FilterUtil {

	/** Removes from the collection what the filter doesn't accept, and returns the collection. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <C extends Collection<?>> C filterInline(Filter filter, C collection) {
		collection.removeIf(entry -> !filter.accept(entry));
		return collection;
	}
}
