/* Stand-in for the platform: an i18n key taking 1 argument(s). */
package com.cyrarix.basic.util;

public class ResKey1 {

	private final ResKey _key;

	public ResKey1(String key) {
		_key = ResKey.legacy(key);
	}

	public ResKey fill(Object arg1) {
		return _key.fill(arg1);
	}
}
