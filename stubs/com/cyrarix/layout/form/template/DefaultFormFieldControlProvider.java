/* Stand-in for the platform: makes the controls of form fields, by kind of field. */
package com.cyrarix.layout.form.template;

import com.cyrarix.layout.Control;
import com.cyrarix.layout.form.control.ExpandableTextInputControl;
import com.cyrarix.layout.form.control.TextInputControl;
import com.cyrarix.layout.form.model.ComplexField;
import com.cyrarix.layout.form.model.ExpandableStringField;

public class DefaultFormFieldControlProvider implements ControlProvider {

	public static final DefaultFormFieldControlProvider INSTANCE = new DefaultFormFieldControlProvider();

	public Control visitComplexField(ComplexField field, Void arg) {
		return new TextInputControl(field);
	}

	public Control visitExpandableStringField(ExpandableStringField field, Void arg) {
		return new ExpandableTextInputControl(field);
	}
}
