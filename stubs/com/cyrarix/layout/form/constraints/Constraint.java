/* Stand-in for the platform: a rule a field's value must keep; returns the error, or null when the value is fine. */
package com.cyrarix.layout.form.constraints;

import com.cyrarix.layout.form.FormField;

public interface Constraint {

	String check(FormField field, Object value);
}
