/* Stand-in for the platform: the name and flags of a form member. */
package com.cyrarix.layout.form.model;

import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.FormMember;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractFormMember implements FormMember {

	private final String _name;

	private FormContainer _parent;

	private boolean _immutable;

	private boolean _mandatory;

	private boolean _visible = true;

	private boolean _disabled;

	private final Map<Property<?>, Object> _properties = new HashMap<>();

	protected AbstractFormMember(String name) {
		_name = name;
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public FormContainer getParent() {
		return _parent;
	}

	@Override
	public void setParent(FormContainer parent) {
		_parent = parent;
	}

	/** Whether the member is disabled with its container; the stand-in disables members one by one. */
	public void setInheritDeactivation(boolean inherit) {
		// members are disabled one by one
	}

	@Override
	public FormContext getFormContext() {
		FormMember member = this;
		while (member.getParent() != null) {
			member = member.getParent();
		}
		return member instanceof FormContext ? (FormContext) member : null;
	}

	@Override
	public boolean isImmutable() {
		return _immutable || _disabled || (_parent != null && _parent.isImmutable());
	}

	@Override
	public void setImmutable(boolean immutable) {
		_immutable = immutable;
	}

	@Override
	public boolean isMandatory() {
		return _mandatory;
	}

	@Override
	public void setMandatory(boolean mandatory) {
		_mandatory = mandatory;
	}

	@Override
	public boolean isVisible() {
		return _visible;
	}

	@Override
	public void setVisible(boolean visible) {
		_visible = visible;
	}

	@Override
	public boolean isDisabled() {
		return _disabled;
	}

	@Override
	public void setDisabled(boolean disabled) {
		_disabled = disabled;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T get(Property<T> property) {
		return (T) _properties.get(property);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T set(Property<T> property, T value) {
		return (T) _properties.put(property, value);
	}
}
