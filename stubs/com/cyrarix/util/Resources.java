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

	/** The text of the key; the stand-in shows the key, so the default is not needed. */
	public String getString(ResKey key, String defaultText) {
		return key == null ? defaultText : getString(key);
	}

	public String getMessage(ResKey key, Object... arguments) {
		return getString(key.fill(arguments));
	}
}
