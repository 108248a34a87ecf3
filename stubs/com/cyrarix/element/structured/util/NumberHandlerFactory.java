/* Stand-in for the platform: the number handlers by name. */
package com.cyrarix.element.structured.util;

import java.util.HashMap;
import java.util.Map;

public class NumberHandlerFactory {

	private static final NumberHandlerFactory INSTANCE = new NumberHandlerFactory();

	private final Map<String, NumberHandler> _handlers = new HashMap<>();

	public static NumberHandlerFactory getInstance() {
		return INSTANCE;
	}

	public void addNumberHandler(String name, NumberHandler handler) {
		_handlers.put(name, handler);
	}

	/** The handler of the given name; null when there is none. */
	public NumberHandler getNumberHandler(String name) {
		return _handlers.get(name);
	}
}
