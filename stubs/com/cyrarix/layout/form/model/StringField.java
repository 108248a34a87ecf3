/* Stand-in for the platform: a text field. */
package com.cyrarix.layout.form.model;

public class StringField extends AbstractFormField {

	public StringField(String name) {
		super(name);
	}
}
