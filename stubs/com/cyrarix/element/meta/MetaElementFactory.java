/* Stand-in for the platform: the types of the model, as the model files declare them. */
package com.cyrarix.element.meta;

import com.cyrarix.model.TLClass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class MetaElementFactory {

	private static final MetaElementFactory INSTANCE = new MetaElementFactory();

	private final Map<String, TLClass> _types = new LinkedHashMap<>();

	public static MetaElementFactory getInstance() {
		return INSTANCE;
	}

	public void addMetaElement(TLClass type) {
		_types.put(type.getName(), type);
	}

	/** The type of the given name; null when there is none. */
	public TLClass getGlobalMetaElement(String name) {
		return _types.get(name);
	}

	public Collection<TLClass> getAllMetaElements() {
		return new ArrayList<>(_types.values());
	}

	/** The type that new objects of the given table get: the first one declared for it. */
	public TLClass getTypeForTable(String table) {
		for (TLClass type : _types.values()) {
			if (type.getTable().equals(table)) {
				return type;
			}
		}
		throw new IllegalArgumentException("No type for table " + table);
	}
}
