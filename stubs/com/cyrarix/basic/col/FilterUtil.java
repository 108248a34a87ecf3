/* Stand-in for the platform: filter helpers. */
package com.cyrarix.basic.col;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FilterUtil {

	/** Removes from the collection what the filter doesn't accept, and returns the collection. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <C extends Collection<?>> C filterInline(Filter filter, C collection) {
		collection.removeIf(entry -> !filter.accept(entry));
		return collection;
	}

	/** A new list of the entries the filter accepts. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <T> List<T> filterList(Filter filter, Collection<?> collection) {
		return filterInline(filter, new ArrayList<T>((Collection<T>) collection));
	}
}
