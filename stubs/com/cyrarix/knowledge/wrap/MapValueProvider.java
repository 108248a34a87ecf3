/* Stand-in for the platform: hands out the values of a map by attribute name. */
package com.cyrarix.knowledge.wrap;

import java.util.Map;

public class MapValueProvider {

	private final Map<String, Object> _values;

	public MapValueProvider(Map<String, Object> values) {
		_values = values;
	}

	public Object getValue(String attribute) {
		return _values.get(attribute);
	}
}
