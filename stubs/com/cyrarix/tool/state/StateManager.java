/* Stand-in for the platform: the states and their successors, as the module's settings declare them. */
package com.cyrarix.tool.state;

import java.util.HashMap;
import java.util.Map;

public class StateManager {

	private static final StateManager INSTANCE = new StateManager();

	private final Map<String, ElementState> _states = new HashMap<>();

	public static StateManager getManager() {
		return INSTANCE;
	}

	/** The state of the given key, made on first use. */
	public ElementState getState(String key) {
		return _states.computeIfAbsent(key, ElementState::new);
	}
}
