/* Stand-in for the platform: a multi-line text field. */
package com.cyrarix.layout.form.model;

public class ExpandableStringField extends StringField {

	public ExpandableStringField(String name) {
		super(name);
	}
}
