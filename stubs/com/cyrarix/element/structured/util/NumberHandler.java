/* Stand-in for the platform: hands out running numbers in a format, as the settings configure it. */
package com.cyrarix.element.structured.util;

import com.cyrarix.knowledge.wrap.Wrapper;

public class NumberHandler {

	private final String _format;

	private int _last;

	public NumberHandler(String format) {
		_format = format;
	}

	public synchronized String generateId(Wrapper object) {
		return String.format(_format, ++_last);
	}
}
