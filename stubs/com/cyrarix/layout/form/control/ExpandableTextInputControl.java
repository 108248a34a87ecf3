/* Stand-in for the platform: the input control of a multi-line text field. */
package com.cyrarix.layout.form.control;

import com.cyrarix.layout.form.FormField;

public class ExpandableTextInputControl extends TextInputControl {

	private int _multiLineColumns;

	private int _singleLineColumns;

	private int _rows;

	public ExpandableTextInputControl(FormField field) {
		super(field);
	}

	public void setMultiLineColumns(int columns) {
		_multiLineColumns = columns;
	}

	public void setSingleLineColumns(int columns) {
		_singleLineColumns = columns;
	}

	public void setRows(int rows) {
		_rows = rows;
	}
}
