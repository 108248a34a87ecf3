/* Stand-in for the platform: the module that makes the one instance of a service class. */
package com.cyrarix.basic.module;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.TypedConfiguration;

public abstract class TypedRuntimeModule<T> {

	private T _instance;

	public abstract Class<T> getImplementation();

	public synchronized T getImplementationInstance() {
		if (_instance == null) {
			_instance = InstantiationContext.DEFAULT.getInstance(TypedConfiguration.createConfig(getImplementation(), null));
		}
		return _instance;
	}
}
