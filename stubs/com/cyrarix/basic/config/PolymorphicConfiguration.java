/* Stand-in for the platform: a configuration naming the class that it configures. */
package com.cyrarix.basic.config;

import com.cyrarix.basic.config.annotation.Name;

public interface PolymorphicConfiguration<T> extends ConfigurationItem {

	@Name("class")
	Class<? extends T> getImplementationClass();

	void setImplementationClass(Class<? extends T> implementationClass);
}
