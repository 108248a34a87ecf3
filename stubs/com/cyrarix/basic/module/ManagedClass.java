/* Stand-in for the platform: a service class the platform makes once from its configuration. */
package com.cyrarix.basic.module;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.PolymorphicConfiguration;

public class ManagedClass {

	/** The configuration of a service. */
	public interface ServiceConfiguration<T> extends PolymorphicConfiguration<T> {
		// all properties come from PolymorphicConfiguration
	}

	public ManagedClass(InstantiationContext context, ServiceConfiguration<?> config) {
		// nothing to configure
	}
}
