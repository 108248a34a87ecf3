/* Stand-in for the platform: collection helpers. */
package com.cyrarix.basic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CollectionUtil {

	public static <T> Collection<T> nonNull(Collection<T> collection) {
		return collection == null ? Collections.emptyList() : collection;
	}

	public static boolean isEmptyOrNull(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isEmpty(Iterable<?> collection) {
		return !collection.iterator().hasNext();
	}

	/** The entries of the list that are of the given type, as a list of that type. */
	public static <T> List<T> dynamicCastView(Class<T> type, List<?> list) {
		return copyOnly(type, list);
	}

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
		return collection == null ? new ArrayList<>() : new ArrayList<>(collection);
	}

	@SafeVarargs
	public static <T> List<T> createList(T... entries) {
		List<T> result = new ArrayList<>();
		Collections.addAll(result, entries);
		return result;
	}

	/** The first entry of a collection (or the value itself when it is none); null when empty. */
	public static Object getFirst(Object value) {
		if (value instanceof Collection) {
			Iterator<?> it = ((Collection<?>) value).iterator();
			return it.hasNext() ? it.next() : null;
		}
		return value;
	}

	/** The only entry of a collection (or the value itself when it is none); null when empty. */
	public static Object getSingleValueFrom(Object value) {
		if (value instanceof Collection && ((Collection<?>) value).size() > 1) {
			throw new IllegalArgumentException("More than one value: " + value);
		}
		return getFirst(value);
	}

	public static Object getSingleValueFromCollection(Collection<?> collection) {
		return getSingleValueFrom(collection);
	}

	/** Whether both collections hold the same entries. */
	public static boolean containsSame(Collection<?> first, Collection<?> second) {
		if (first == null || second == null) {
			return first == second;
		}
		return first.size() == second.size() && first.containsAll(second) && second.containsAll(first);
	}

	public static <T> Iterator<T> emptyIterator() {
		return Collections.emptyIterator();
	}

	/** A list of the value: its entries if it is a collection, nothing for null. */
	@SuppressWarnings("unchecked")
	public static <T> List<T> intoListNotNull(Object value) {
		if (value == null) {
			return new ArrayList<>();
		}
		return value instanceof Collection ? new ArrayList<>((Collection<T>) value) : (List<T>) createList(value);
	}
}
