/* Stand-in for the platform: a field of a form with its value, listeners, constraints and error. */
package com.cyrarix.layout.form;

import com.cyrarix.layout.form.constraints.Constraint;

public interface FormField extends FormMember {

	Object getValue();

	void setValue(Object value);

	/** Sets the field back to its original value. */
	void reset();

	/** Sets the value as the field's original value. */
	void initializeField(Object value);

	void addValueListener(ValueListener listener);

	void removeValueListener(ValueListener listener);

	void addConstraint(Constraint constraint);

	boolean hasError();

	String getError();

	/** Checks mandatory value and constraints; sets or clears the error. */
	boolean check();

	/** Sets the value from its text form, as a user types it. */
	void setAsString(String text);
}
