/* Stand-in for the platform: the columns of a table and the default column the others fall back on. */
package com.cyrarix.layout.table.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class TableConfiguration {

	private final ColumnConfiguration _default = new ColumnConfiguration("_default");

	private final Map<String, ColumnConfiguration> _columns = new LinkedHashMap<>();

	/** A new, empty table configuration. */
	public static TableConfiguration table() {
		return new TableConfiguration();
	}

	public ColumnConfiguration getDefaultColumn() {
		return _default;
	}

	public Collection<ColumnConfiguration> getDeclaredColumns() {
		return new ArrayList<>(_columns.values());
	}

	/** The column of the given name; null when it is not declared. */
	public ColumnConfiguration getDeclaredColumn(String name) {
		return _columns.get(name);
	}

	public ColumnConfiguration declareColumn(String name) {
		return _columns.computeIfAbsent(name, ColumnConfiguration::new);
	}
}
