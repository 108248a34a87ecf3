/* Stand-in for the platform: makes the form member of a table cell. */
package com.cyrarix.layout.table.model;

import com.cyrarix.layout.Accessor;
import com.cyrarix.layout.form.FormMember;

public interface FieldProvider {

	FormMember createField(Object model, Accessor accessor, String property);
}
