/* Stand-in for the platform: an i18n key taking 5 argument(s). */
package com.cyrarix.basic.util;

public class ResKey5 {

	private final ResKey _key;

	public ResKey5(String key) {
		_key = ResKey.legacy(key);
	}

	public ResKey fill(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
		return _key.fill(arg1, arg2, arg3, arg4, arg5);
	}
}
