/* Stand-in for the platform: makes the control of a selection field; it writes the chosen options. */
package com.cyrarix.layout.form.template;

import com.cyrarix.layout.Control;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.layout.provider.MetaLabelProvider;

public class SelectionControlProvider implements ControlProvider {

	public static final SelectionControlProvider SELECTION_INSTANCE = new SelectionControlProvider();

	public Control createControl(SelectField field) {
		return (context, out) -> out.writeText(MetaLabelProvider.INSTANCE.getLabel(field.getSelection()));
	}
}
