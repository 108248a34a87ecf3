/* Stand-in for the platform: i18n texts; the stand-in shows each key as its key and arguments. */
package com.cyrarix.util;

import com.cyrarix.basic.util.ResKey;

public class Resources {

	private static final Resources INSTANCE = new Resources();

	public static Resources getInstance() {
		return INSTANCE;
	}

	public String getString(ResKey key) {
		return key == null ? null : key.toString();
	}

	public String getMessage(ResKey key, Object... arguments) {
		return getString(key.fill(arguments));
	}
}
