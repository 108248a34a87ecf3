/* Stand-in for the platform: an object made from a configuration that it hands back. */
package com.cyrarix.basic.config;

public interface ConfiguredInstance<C extends PolymorphicConfiguration<?>> {

	C getConfig();
}
