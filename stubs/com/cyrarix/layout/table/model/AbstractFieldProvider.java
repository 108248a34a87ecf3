/* Stand-in for the platform: base of the field providers of table columns. */
package com.cyrarix.layout.table.model;

import com.cyrarix.layout.Accessor;

public abstract class AbstractFieldProvider implements FieldProvider {

	/** The name of the field of a cell: the column's property. */
	protected String getFieldName(Object model, Accessor accessor, String property) {
		return property;
	}
}
