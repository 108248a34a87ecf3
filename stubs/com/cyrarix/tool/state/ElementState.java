/* Stand-in for the platform: a state of a state machine, with the states it may go to. */
package com.cyrarix.tool.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ElementState {

	private final String _key;

	private final List<ElementState> _successors = new ArrayList<>();

	public ElementState(String key) {
		_key = key;
	}

	public String getKey() {
		return _key;
	}

	public Collection<ElementState> getSuccessors() {
		return _successors;
	}

	public boolean isValidSuccessor(ElementState state) {
		return _successors.contains(state);
	}

	public void addSuccessor(ElementState state) {
		_successors.add(state);
	}

	@Override
	public String toString() {
		return _key;
	}
}
