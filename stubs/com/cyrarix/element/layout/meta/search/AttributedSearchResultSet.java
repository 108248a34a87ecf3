/* Stand-in for the platform: the result of a search: the objects found, their types, the result columns and the search's messages. */
package com.cyrarix.element.layout.meta.search;

import com.cyrarix.model.TLClass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class AttributedSearchResultSet {

	private final List<Object> _objects;

	private final Set<TLClass> _types;

	private final List<String> _columns;

	private final List<?> _messages;

	public AttributedSearchResultSet(Collection<?> objects, Set<TLClass> types, List<String> columns, List<?> messages) {
		_objects = new ArrayList<>(objects);
		_types = types;
		_columns = columns;
		_messages = messages;
	}

	public List<Object> getResultObjects() {
		return _objects;
	}

	public Set<TLClass> getTypes() {
		return _types;
	}

	public List<String> getResultColumns() {
		return _columns;
	}

	public List<?> getSearchMessages() {
		return _messages;
	}
}
