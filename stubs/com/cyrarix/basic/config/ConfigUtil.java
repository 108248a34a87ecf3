/* Stand-in for the platform: creates an instance of a class named in a configuration value. */
package com.cyrarix.basic.config;

public class ConfigUtil {

	public static <T> T getNewInstance(Class<T> expectedType, String property, String className, Class<? extends T> defaultClass)
			throws ConfigurationException {
		try {
			Class<?> type = className == null || className.isEmpty() ? defaultClass : Class.forName(className);
			return InstantiationContext.newInstance(type.asSubclass(expectedType), null);
		} catch (ClassNotFoundException | RuntimeException ex) {
			throw new ConfigurationException("Can't create " + property + " " + className, ex);
		}
	}
}
