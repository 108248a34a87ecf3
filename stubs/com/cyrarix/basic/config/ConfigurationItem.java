/* Stand-in for the platform: a typed configuration; the stand-in makes each one a proxy over its values. */
package com.cyrarix.basic.config;

public interface ConfigurationItem {

	/** The properties of the configuration's type. */
	ConfigurationDescriptor descriptor();

	/** Sets the value of a property. */
	void update(PropertyDescriptor property, Object value);
}
