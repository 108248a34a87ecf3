/* Stand-in for the platform: an object carrying typed properties. */
package com.cyrarix.basic.col;

public interface TypedAnnotatable {

	<T> T get(Property<T> property);

	<T> T set(Property<T> property, T value);

	static <T> Property<T> property(Class<T> type, String name) {
		return new Property<>(name);
	}

	/** A typed property, known by identity. */
	final class Property<T> {
		private final String _name;

		Property(String name) {
			_name = name;
		}

		@Override
		public String toString() {
			return _name;
		}
	}
}
