/* Stand-in for the platform: an i18n key with its arguments; the stand-in shows it as its key and arguments. */
package com.cyrarix.basic.util;

import java.util.Arrays;

public class ResKey {

	private final String _key;

	private final Object[] _arguments;

	private final String _text;

	protected ResKey(String key, Object[] arguments, String text) {
		_key = key;
		_arguments = arguments;
		_text = text;
	}

	public static ResKey legacy(String key) {
		return new ResKey(key, new Object[0], null);
	}

	/** A key that shows the given text as it is. */
	public static ResKey text(String text) {
		return new ResKey(null, new Object[0], text);
	}

	public static ResKey message(ResKey key, Object... arguments) {
		return key.fill(arguments);
	}

	public ResKey fill(Object... arguments) {
		return new ResKey(_key, arguments, _text);
	}

	/** The key with its arguments, as the stand-in shows it. */
	@Override
	public String toString() {
		if (_text != null) {
			return _text;
		}
		return _arguments.length == 0 ? _key : _key + Arrays.toString(_arguments);
	}
}
