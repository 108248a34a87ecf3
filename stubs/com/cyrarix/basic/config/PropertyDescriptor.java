/* Stand-in for the platform: a property of a configuration type. */
package com.cyrarix.basic.config;

public class PropertyDescriptor {

	private final String _name;

	public PropertyDescriptor(String name) {
		_name = name;
	}

	public String getPropertyName() {
		return _name;
	}
}
