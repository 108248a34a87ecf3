/* Stand-in for the platform: the input control of a text field; it writes the field's value. */
package com.cyrarix.layout.form.control;

import com.cyrarix.basic.xml.TagWriter;
import com.cyrarix.layout.Control;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.form.FormField;

public class TextInputControl implements Control {

	private final FormField _field;

	public TextInputControl(FormField field) {
		_field = field;
	}

	/** The style of the input; plain text has none. */
	public void setInputStyle(String style) {
		// plain text
	}

	@Override
	public void write(DisplayContext context, TagWriter out) {
		out.writeText(String.valueOf(_field.getValue()));
	}
}
