/* Stand-in for the platform: a field's value compared with another field's value. */
package com.cyrarix.layout.form.constraints;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.layout.form.FormField;

import java.util.Comparator;

public class ComparisonDependency implements Constraint {

	public static final int LESS_OR_EQUALS = 1;

	public static final int GREATER_OR_EQUALS = 3;

	private final int _operator;

	private final FormField _other;

	private final Comparator<Object> _comparator;

	private final ResKey _error;

	@SuppressWarnings("unchecked")
	public ComparisonDependency(int operator, FormField other, Comparator<?> comparator, ResKey error) {
		_operator = operator;
		_other = other;
		_comparator = (Comparator<Object>) comparator;
		_error = error;
	}

	@Override
	public String check(FormField field, Object value) {
		Object other = _other.getValue();
		if (value == null || other == null) {
			return null;
		}
		int comparison = _comparator.compare(value, other);
		boolean fine = _operator == LESS_OR_EQUALS ? comparison <= 0 : comparison >= 0;
		return fine ? null : String.valueOf(_error);
	}
}
