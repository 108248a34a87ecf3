/* Stand-in for the platform: the form of a component; checkAll checks every visible field. */
package com.cyrarix.layout.form.model;

import com.cyrarix.layout.ResPrefix;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.mig.html.layout.LayoutComponent;

public class FormContext extends FormGroup {

	public FormContext(String name, ResPrefix resources) {
		super(name, resources);
	}

	public FormContext(LayoutComponent component) {
		this(component.getName(), component.getResPrefix());
	}

	/** Checks all visible fields; true when none has an error. */
	public boolean checkAll() {
		boolean result = true;
		for (FormField field : getDescendantFields()) {
			if (field.isVisible()) {
				result &= field.check();
			}
		}
		return result;
	}
}
