/* Stand-in for the platform: the factories by structure name, as the settings register them. */
package com.cyrarix.element.model;

import java.util.HashMap;
import java.util.Map;

public class DynamicModelService {

	private static final Map<String, Object> FACTORIES = new HashMap<>();

	public static void registerFactory(String structure, Object factory) {
		FACTORIES.put(structure, factory);
	}

	public static Object getFactoryFor(String structure) {
		Object factory = FACTORIES.get(structure);
		if (factory == null) {
			throw new IllegalArgumentException("No factory for " + structure);
		}
		return factory;
	}
}
