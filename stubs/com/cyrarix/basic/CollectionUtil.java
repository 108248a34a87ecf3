/* Stand-in for the platform: collection helpers. */
package com.cyrarix.basic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CollectionUtil {

	public static <T> Collection<T> nonNull(Collection<T> collection) {
		return collection == null ? Collections.emptyList() : collection;
	}

	public static boolean isEmptyOrNull(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	/** The entries of the list that are of the given type, as a list of that type. */
	@SuppressWarnings("unchecked")
	public static <T> List<T> dynamicCastView(Class<T> type, List<?> list) {
		return (List<T>) (List<?>) copyOnly(type, list);
	}

	@SuppressWarnings("unchecked")
	public static <T> Collection<T> dynamicCastView(Class<T> type, Collection<?> collection) {
		return copyOnly(type, collection);
	}

	/** A new list of the entries of the given type; null gives an empty list. */
	public static <T> List<T> copyOnly(Class<T> type, Collection<?> collection) {
		List<T> result = new ArrayList<>();
		if (collection != null) {
			for (Object entry : collection) {
				if (type.isInstance(entry)) {
					result.add(type.cast(entry));
				}
			}
		}
		return result;
	}

	public static <T> List<T> toList(Collection<T> collection) {
		return new ArrayList<>(collection);
	}
}
