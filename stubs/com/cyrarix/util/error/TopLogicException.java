/* Stand-in for the platform: an error with the class that raised it, an i18n key and its arguments. */
package com.cyrarix.util.error;

import java.util.Arrays;

public class TopLogicException extends RuntimeException {

	public TopLogicException(Class<?> origin, String key) {
		super(origin.getSimpleName() + ": " + key);
	}

	public TopLogicException(Class<?> origin, String key, Throwable cause) {
		super(origin.getSimpleName() + ": " + key, cause);
	}

	public TopLogicException(Class<?> origin, String key, Object[] arguments, Throwable cause) {
		super(origin.getSimpleName() + ": " + key + Arrays.toString(arguments), cause);
	}
}
