/* Stand-in for the platform: the settings' values of a class (its "class" entries and the like), as the module's start loads them. */
package com.cyrarix.basic;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Configuration {

	private static final Map<String, Configuration> BY_CLASS = new HashMap<>();

	private final Properties _properties = new Properties();

	public static Configuration getConfiguration(Class<?> type) {
		return BY_CLASS.computeIfAbsent(type.getName(), k -> new Configuration());
	}

	/** Sets a value of the class with the given name. */
	public static void setValue(String className, String key, String value) {
		BY_CLASS.computeIfAbsent(className, k -> new Configuration())._properties.setProperty(key, value);
	}

	public String getValue(String key) {
		return _properties.getProperty(key);
	}

	public Properties getProperties() {
		return _properties;
	}
}
