/* Stand-in for the platform: builds a map entry by entry. */
package com.cyrarix.basic.col;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder<K, V> {

	private final Map<K, V> _map = new LinkedHashMap<>();

	public MapBuilder<K, V> put(K key, V value) {
		_map.put(key, value);
		return this;
	}

	public Map<K, V> toMap() {
		return _map;
	}
}
