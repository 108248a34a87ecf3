/* Stand-in for the platform: an i18n key taking 2 argument(s). */
package com.cyrarix.basic.util;

public class ResKey2 {

	private final ResKey _key;

	public ResKey2(String key) {
		_key = ResKey.legacy(key);
	}

	public ResKey fill(Object arg1, Object arg2) {
		return _key.fill(arg1, arg2);
	}
}
