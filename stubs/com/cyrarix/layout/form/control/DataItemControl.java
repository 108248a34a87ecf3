/* Stand-in for the platform: shows the document of a data field by its name. */
package com.cyrarix.layout.form.control;

import com.cyrarix.basic.xml.TagWriter;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.Control;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.form.model.DataField;

public class DataItemControl implements Control {

	private final DataField _field;

	public DataItemControl(DataField field) {
		_field = field;
	}

	@Override
	public void write(DisplayContext context, TagWriter out) {
		Object value = _field.getValue();
		out.writeText(value instanceof Wrapper ? ((Wrapper) value).getName() : String.valueOf(value));
	}
}
