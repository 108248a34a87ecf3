/* Stand-in for the platform: changes the field of an attribute as a grid makes it, and the fields of a row once all are made. */
package com.cyrarix.element.layout.meta;

import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.FormMember;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLObject;
import com.cyrarix.model.TLStructuredTypePart;

public class DefaultFormContextModificator {

	public void modify(LayoutComponent component, String name, FormMember member, TLStructuredTypePart attribute, TLClass type,
			TLObject object, AttributeUpdate update, AttributeFormContext context, FormContainer group) {
		// no change by default
	}

	/** Changes the fields of an object once all of them are made. */
	public void postModify(LayoutComponent component, TLClass type, TLObject object, AttributeFormContext context, FormContainer group) {
		// no change by default
	}
}
