/*
 * Stand-in for the platform: a type of the model as the model files declare it: its name, the
 * table of its objects, the wrapper class its objects get and its attributes in order.
 */
package com.cyrarix.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TLClass implements TLStructuredType {

	private final String _name;

	private final String _table;

	private final Class<?> _wrapperClass;

	private final Map<String, TLStructuredTypePart> _parts = new LinkedHashMap<>();

	public TLClass(String name, String table, Class<?> wrapperClass) {
		_name = name;
		_table = table;
		_wrapperClass = wrapperClass;
	}

	@Override
	public String getName() {
		return _name;
	}

	public String getTable() {
		return _table;
	}

	public Class<?> getWrapperClass() {
		return _wrapperClass;
	}

	public void addPart(TLStructuredTypePart part) {
		_parts.put(part.getName(), part);
	}

	@Override
	public List<TLStructuredTypePart> getAllParts() {
		return new ArrayList<>(_parts.values());
	}

	@Override
	public TLStructuredTypePart getPart(String name) {
		return _parts.get(name);
	}

	@Override
	public String toString() {
		return _name;
	}
}
