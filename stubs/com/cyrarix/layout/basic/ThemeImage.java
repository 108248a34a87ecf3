/* Stand-in for the platform: an image of the theme, known by its key; the stand-in draws none. */
package com.cyrarix.layout.basic;

public class ThemeImage {

	private final String _key;

	public ThemeImage(String key) {
		_key = key;
	}

	@Override
	public String toString() {
		return _key;
	}
}
