/* Stand-in for the platform: a true/false setting of a filter. */
package com.cyrarix.reporting.view.component.property;

import com.cyrarix.layout.form.model.AbstractFormField;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.tool.boundsec.BoundComponent;

public class BooleanProperty extends FilterProperty {

	public BooleanProperty(String name, boolean initialValue, BoundComponent component) {
		super(name, initialValue, component);
	}

	@Override
	protected AbstractFormField createNewFormMember() {
		return FormFactory.newBooleanField(getName(), getInitialValue(), false);
	}
}
