/* Stand-in for the platform: a form whose fields edit attributes of objects. */
package com.cyrarix.element.meta.form;

import com.cyrarix.dob.ex.NoSuchAttributeException;
import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.AttributeUpdateContainer;
import com.cyrarix.layout.ResPrefix;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLObject;

public class AttributeFormContext extends FormContext {

	private final AttributeUpdateContainer _updates = new AttributeUpdateContainer();

	public AttributeFormContext(String name, ResPrefix resources) {
		super(name, resources);
	}

	public AttributeUpdateContainer getAttributeUpdateContainer() {
		return _updates;
	}

	/** Adds the field of the update to this form. */
	public FormField addAttributeUpdate(AttributeUpdate update) {
		_updates.add(update);
		FormField field = AttributeFormFactory.createField(update);
		addMember(field);
		return field;
	}

	/** The field of the named attribute of the object; null when there is none. */
	public FormField getField(String attribute, TLObject object) {
		AttributeUpdate update = _updates.getAttributeUpdate(attribute, object);
		return update == null ? null : update.getField();
	}

	/** The field of the named attribute of an object of the given type, or of one being created. */
	public FormField getField(String attribute, TLClass type) throws NoSuchAttributeException {
		for (AttributeUpdate update : _updates.getAllUpdates()) {
			if (update.getAttribute().getName().equals(attribute) && (update.getObject() == null || update.getObject().tType() == type)) {
				return update.getField();
			}
		}
		throw new NoSuchAttributeException(attribute);
	}

	public boolean hasField(String attribute, TLClass type) {
		try {
			return getField(attribute, type) != null;
		} catch (NoSuchAttributeException ex) {
			return false;
		}
	}
}
