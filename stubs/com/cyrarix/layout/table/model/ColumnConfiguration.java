/* Stand-in for the platform: a column of a table: its name, accessor and field provider. */
package com.cyrarix.layout.table.model;

import com.cyrarix.layout.Accessor;
import com.cyrarix.layout.form.template.ControlProvider;

public class ColumnConfiguration {

	private final String _name;

	private Accessor<?> _accessor;

	private FieldProvider _fieldProvider;

	public ColumnConfiguration(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}

	public Accessor<?> getAccessor() {
		return _accessor;
	}

	public void setAccessor(Accessor<?> accessor) {
		_accessor = accessor;
	}

	public FieldProvider getFieldProvider() {
		return _fieldProvider;
	}

	public void setFieldProvider(FieldProvider fieldProvider) {
		_fieldProvider = fieldProvider;
	}

	/** How the cells are drawn; the shell draws no controls. */
	public void setControlProvider(ControlProvider controlProvider) {
		// no controls
	}

}
