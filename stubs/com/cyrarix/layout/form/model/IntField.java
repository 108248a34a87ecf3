/* Stand-in for the platform: a whole number field. */
package com.cyrarix.layout.form.model;

public class IntField extends AbstractFormField {

	public IntField(String name) {
		super(name);
	}

	@Override
	protected Object parse(String text) {
		return text.isEmpty() ? null : Integer.valueOf(text.trim());
	}
}
