/* Stand-in for the platform: map helpers. */
package com.cyrarix.basic.col;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class MapUtil {

	/** Adds the value to the collection the map holds under the key. */
	@SuppressWarnings("unchecked")
	public static <K, V> void addObject(Map<K, ? extends Collection<V>> map, K key, V value) {
		((Map<K, Collection<V>>) map).computeIfAbsent(key, k -> new ArrayList<>()).add(value);
	}
}
