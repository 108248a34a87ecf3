/* Stand-in for the platform: the label of a value: an object's name, an attribute's i18n key, a date as yyyy-MM-dd HH:mm, a collection as its labels joined by ", ", nothing as "". */
package com.cyrarix.layout.provider;

import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.LabelProvider;
import com.cyrarix.mig.html.HTMLFormatter;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.Collection;
import java.util.Date;
import java.util.stream.Collectors;

public class MetaLabelProvider implements LabelProvider {

	public static final MetaLabelProvider INSTANCE = new MetaLabelProvider();

	@Override
	public String getLabel(Object object) {
		if (object == null) {
			return "";
		}
		if (object instanceof Wrapper) {
			return ((Wrapper) object).getName();
		}
		if (object instanceof TLStructuredTypePart) {
			TLStructuredTypePart attribute = (TLStructuredTypePart) object;
			return attribute.getOwner().getName() + "." + attribute.getName();
		}
		if (object instanceof Date) {
			return HTMLFormatter.getInstance().formatDateTime((Date) object);
		}
		if (object instanceof Collection) {
			return ((Collection<?>) object).stream().map(this::getLabel).collect(Collectors.joining(", "));
		}
		return object.toString();
	}
}
