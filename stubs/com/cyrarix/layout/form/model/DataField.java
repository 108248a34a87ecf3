/* Stand-in for the platform: a field holding a document. */
package com.cyrarix.layout.form.model;

public class DataField extends AbstractFormField {

	public DataField(String name) {
		super(name);
	}
}
