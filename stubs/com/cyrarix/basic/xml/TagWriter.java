/* Stand-in for the platform: writes HTML; the stand-in collects the plain text. */
package com.cyrarix.basic.xml;

public class TagWriter {

	private final StringBuilder _text = new StringBuilder();

	public void writeText(String text) {
		_text.append(text);
	}

	@Override
	public String toString() {
		return _text.toString();
	}
}
