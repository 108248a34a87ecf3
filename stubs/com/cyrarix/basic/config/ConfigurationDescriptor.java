/* Stand-in for the platform: the properties of a configuration type, found by name. */
package com.cyrarix.basic.config;

public class ConfigurationDescriptor {

	public PropertyDescriptor getProperty(String name) {
		return new PropertyDescriptor(name);
	}
}
