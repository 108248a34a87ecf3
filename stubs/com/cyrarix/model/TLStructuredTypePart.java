/*
 * Stand-in for the platform: an attribute of a type: its kind (string, text, boolean, long,
 * double, date, datetime, reference to a type, list for a classification list), target and flags.
 */
package com.cyrarix.model;

public class TLStructuredTypePart implements TLTypePart {

	private final TLClass _owner;

	private final String _name;

	private final String _kind;

	private final String _target;

	private final boolean _multiple;

	private final boolean _mandatory;

	public TLStructuredTypePart(TLClass owner, String name, String kind, String target, boolean multiple, boolean mandatory) {
		_owner = owner;
		_name = name;
		_kind = kind;
		_target = target;
		_multiple = multiple;
		_mandatory = mandatory;
	}

	@Override
	public String getName() {
		return _name;
	}

	public TLClass getOwner() {
		return _owner;
	}

	/** string, text, boolean, long, double, date, datetime, reference or list. */
	public String getKind() {
		return _kind;
	}

	/** The type a reference points to, or the classification list of a list attribute. */
	public String getTarget() {
		return _target;
	}

	public boolean isMultiple() {
		return _multiple;
	}

	public boolean isMandatory() {
		return _mandatory;
	}

	@Override
	public String toString() {
		return _owner.getName() + "#" + _name;
	}
}
