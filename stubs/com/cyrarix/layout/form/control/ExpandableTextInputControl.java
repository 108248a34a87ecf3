/* Stand-in for the platform: the input control of a multi-line text field. */
package com.cyrarix.layout.form.control;

import com.cyrarix.layout.form.FormField;

public class ExpandableTextInputControl extends TextInputControl {

	public ExpandableTextInputControl(FormField field) {
		super(field);
	}

	/** The size of the input; plain text has none. */
	public void setMultiLineColumns(int columns) {
		// plain text
	}

	/** @see #setMultiLineColumns(int) */
	public void setSingleLineColumns(int columns) {
		// plain text
	}

	/** @see #setMultiLineColumns(int) */
	public void setRows(int rows) {
		// plain text
	}
}
