/* Stand-in for the platform: the name of a screen of the layout. */
package com.cyrarix.mig.html.layout;

public final class ComponentName {

	private final String _name;

	public ComponentName(String name) {
		_name = name;
	}

	public static ComponentName newName(String name) {
		return new ComponentName(name);
	}

	public String getName() {
		return _name;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ComponentName && ((ComponentName) other)._name.equals(_name);
	}

	@Override
	public int hashCode() {
		return _name.hashCode();
	}

	@Override
	public String toString() {
		return _name;
	}
}
