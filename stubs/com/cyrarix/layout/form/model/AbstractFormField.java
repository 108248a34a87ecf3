/*
 * Stand-in for the platform: a field with its value and original value; a change of value reaches
 * the value listeners; check() sets the error of an empty mandatory field or a broken constraint.
 */
package com.cyrarix.layout.form.model;

import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.ValueListener;
import com.cyrarix.layout.form.constraints.Constraint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public abstract class AbstractFormField extends AbstractFormMember implements FormField {

	private Object _value;

	private Object _original;

	private String _error;

	private final List<ValueListener> _listeners = new ArrayList<>();

	private final List<Constraint> _constraints = new ArrayList<>();

	protected AbstractFormField(String name) {
		super(name);
	}

	@Override
	public Object getValue() {
		return _value;
	}

	@Override
	public void setValue(Object value) {
		Object old = _value;
		if (Objects.equals(old, value)) {
			return;
		}
		_value = value;
		for (ValueListener listener : new ArrayList<>(_listeners)) {
			listener.valueChanged(this, old, value);
		}
	}

	@Override
	public void initializeField(Object value) {
		_value = value;
		_original = value;
	}

	@Override
	public void reset() {
		setValue(_original);
	}

	@Override
	public boolean isChanged() {
		return !Objects.equals(_original, _value);
	}

	@Override
	public void addValueListener(ValueListener listener) {
		if (!_listeners.contains(listener)) {
			_listeners.add(listener);
		}
	}

	@Override
	public void removeValueListener(ValueListener listener) {
		_listeners.remove(listener);
	}

	@Override
	public void addConstraint(Constraint constraint) {
		_constraints.add(constraint);
	}

	@Override
	public boolean hasError() {
		return _error != null;
	}

	@Override
	public String getError() {
		return _error;
	}

	@Override
	public boolean check() {
		_error = null;
		Object value = getValue();
		if (isMandatory() && (value == null || "".equals(value) || (value instanceof Collection && ((Collection<?>) value).isEmpty()))) {
			_error = "is mandatory";
		}
		for (Constraint constraint : _constraints) {
			if (_error == null) {
				_error = constraint.check(this, value);
			}
		}
		return _error == null;
	}

	@Override
	public void setAsString(String text) {
		setValue(parse(text));
	}

	/** The value of the given text; here the text itself, the kinds of fields read it as they need. */
	protected Object parse(String text) {
		return text;
	}

	@Override
	public String toString() {
		return getName() + "=" + getValue();
	}
}
