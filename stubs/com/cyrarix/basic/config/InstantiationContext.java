/*
 * Stand-in for the platform: creates the objects that configurations name, through a constructor
 * taking (context, configuration), (configuration) or nothing, or the class's INSTANCE.
 */
package com.cyrarix.basic.config;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public interface InstantiationContext {

	/** The one context of the stand-in. */
	InstantiationContext DEFAULT = new InstantiationContext() {
		// the static helpers do the work
	};

	default <T> T getInstance(PolymorphicConfiguration<T> config) {
		return config == null ? null : newInstance(config.getImplementationClass(), config);
	}

	/** Creates an instance of the given class from the given configuration. */
	@SuppressWarnings("unchecked")
	static <T> T newInstance(Class<? extends T> type, Object config) {
		try {
			for (Constructor<?> constructor : type.getConstructors()) {
				Class<?>[] parameters = constructor.getParameterTypes();
				if (parameters.length == 2 && parameters[0] == InstantiationContext.class && parameters[1].isInstance(config)) {
					return (T) constructor.newInstance(DEFAULT, config);
				}
				if (parameters.length == 1 && parameters[0].isInstance(config)) {
					return (T) constructor.newInstance(config);
				}
			}
			try {
				return type.getConstructor().newInstance();
			} catch (NoSuchMethodException ex) {
				return (T) type.getField("INSTANCE").get(null);
			}
		} catch (InvocationTargetException ex) {
			if (ex.getCause() instanceof RuntimeException) {
				throw (RuntimeException) ex.getCause();
			}
			throw new IllegalStateException("Can't create " + type.getName(), ex.getCause());
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException("Can't create " + type.getName(), ex);
		}
	}
}
