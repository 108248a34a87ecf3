/* Stand-in for the platform: stores the changed cells of a grid row into the row object: an attribute's cell into the attribute, another through the grid's accessor. */
package com.cyrarix.element.layout.grid;

import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.form.AttributeFormFactory;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.FormField;

public class DefaultGridApplyHandler {

	/** Stores the changed fields of the row; true when one was stored. */
	public boolean storeChanges(GridComponent component, Object rowObject, FormContainer container) {
		boolean stored = false;
		for (String column : component.getColumns()) {
			FormField field = container.getField(column);
			if (field != null && field.isChanged()) {
				AttributeUpdate update = AttributeFormFactory.getAttributeUpdate(field);
				if (update == null) {
					component.accessor(column).setValue(rowObject, column, field.getValue());
				} else {
					update.store();
				}
				stored = true;
			}
		}
		return stored;
	}
}
