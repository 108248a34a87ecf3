/* Stand-in for the platform: a configuration that can't be read or instantiated. */
package com.cyrarix.basic.config;

public class ConfigurationException extends Exception {

	public ConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
