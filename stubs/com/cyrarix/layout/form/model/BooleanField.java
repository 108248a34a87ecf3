/* Stand-in for the platform: a true/false field. */
package com.cyrarix.layout.form.model;

public class BooleanField extends AbstractFormField {

	public BooleanField(String name) {
		super(name);
	}

	public boolean getAsBoolean() {
		return Boolean.TRUE.equals(getValue());
	}

	@Override
	protected Object parse(String text) {
		return text.isEmpty() ? null : Boolean.valueOf(text);
	}
}
