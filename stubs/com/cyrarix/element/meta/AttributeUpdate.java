/* Stand-in for the platform: the value of an attribute of an object (null while creating) as a form edits it. */
package com.cyrarix.element.meta;

import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.model.TLObject;
import com.cyrarix.model.TLStructuredTypePart;

public class AttributeUpdate {

	private final TLObject _object;

	private final TLStructuredTypePart _attribute;

	private Object _value;

	private FormField _field;

	public AttributeUpdate(TLObject object, TLStructuredTypePart attribute, Object value) {
		_object = object;
		_attribute = attribute;
		_value = value;
	}

	public TLObject getObject() {
		return _object;
	}

	public TLStructuredTypePart getAttribute() {
		return _attribute;
	}

	/** The value the field starts with. */
	public Object getValue() {
		return _value;
	}

	public void setValue(Object value) {
		_value = value;
	}

	/** Changes the value, and the field's value once there is a field. */
	public void updateValue(Object value) {
		_value = value;
		if (_field != null) {
			_field.setValue(value);
		}
	}

	public FormField getField() {
		return _field;
	}

	public void setField(FormField field) {
		_field = field;
	}

	/** Writes the edited value into the object's attribute. */
	public void store() {
		((Wrapper) _object).setValue(_attribute.getName(), getEditedValue());
	}

	/** The field's value as the attribute takes it: a list for a multiple attribute, else one value. */
	public Object getEditedValue() {
		Object value = _field == null ? _value : _field.getValue();
		if (value instanceof java.util.List && !_attribute.isMultiple()) {
			java.util.List<?> list = (java.util.List<?>) value;
			return list.isEmpty() ? null : list.get(0);
		}
		return value;
	}
}
