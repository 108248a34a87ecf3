/* Stand-in for the platform: hears the changes of a field's value. */
package com.cyrarix.layout.form;

public interface ValueListener {

	void valueChanged(FormField field, Object oldValue, Object newValue);
}
