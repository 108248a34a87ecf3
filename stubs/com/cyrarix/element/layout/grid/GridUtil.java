/* Stand-in for the platform: reaches the business object of a grid's row, which is a row group or the object itself. */
package com.cyrarix.element.layout.grid;

import com.cyrarix.layout.form.model.FormGroup;

public class GridUtil {

	public static Object getBusinessObjectFromInternalRow(Object row) {
		return row instanceof FormGroup ? ((FormGroup) row).get(GridComponent.PROP_ATTRIBUTED) : row;
	}
}
