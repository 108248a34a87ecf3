/* Stand-in for the platform: a number must lie in a range. */
package com.cyrarix.layout.form.constraints;

import com.cyrarix.layout.form.FormField;

public class IntRangeConstraint implements Constraint {

	private final int _lower;

	private final int _upper;

	public IntRangeConstraint(int lower, int upper) {
		_lower = lower;
		_upper = upper;
	}

	@Override
	public String check(FormField field, Object value) {
		if (value == null) {
			return null;
		}
		long number = ((Number) value).longValue();
		return number < _lower || number > _upper ? "must lie between " + _lower + " and " + _upper : null;
	}
}
