/* Stand-in for the platform: a setting of a filter, shown as a form field; its value is the field's value once there is one. */
package com.cyrarix.reporting.view.component.property;

import com.cyrarix.layout.form.model.AbstractFormField;
import com.cyrarix.tool.boundsec.BoundComponent;

public abstract class FilterProperty {

	private final String _name;

	private Object _initialValue;

	private AbstractFormField _member;

	public FilterProperty(String name, Object initialValue, BoundComponent component) {
		_name = name;
		_initialValue = initialValue;
	}

	public String getName() {
		return _name;
	}

	public Object getInitialValue() {
		return _initialValue;
	}

	public void setInitialValue(Object value) {
		_initialValue = value;
		_member = null;
	}

	/** The field of the property, made on first use. */
	public AbstractFormField getFormMember() {
		if (_member == null) {
			_member = createNewFormMember();
		}
		return _member;
	}

	public Object getValue() {
		return _member == null ? _initialValue : _member.getValue();
	}

	protected abstract AbstractFormField createNewFormMember();

	/** The value to keep in the user's personal configuration. */
	protected Object getValueForPersonalConfiguration(Object fieldValue) {
		return fieldValue;
	}

	/** The field value of a value kept in the user's personal configuration. */
	protected Object getValueFromPersonalConfiguration(Object confValue) {
		return confValue;
	}
}
