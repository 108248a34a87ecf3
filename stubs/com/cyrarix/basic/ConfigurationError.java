/* Stand-in for the platform: a broken configuration found where no checked exception may be thrown. */
package com.cyrarix.basic;

import com.cyrarix.basic.config.ConfigurationException;

public class ConfigurationError extends RuntimeException {

	public ConfigurationError(ConfigurationException cause) {
		super(cause);
	}
}
