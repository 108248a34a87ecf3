/* Stand-in for the platform: labels and tooltips of business objects. */
package com.cyrarix.knowledge.gui;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.layout.LabelProvider;
import com.cyrarix.layout.provider.MetaLabelProvider;

public class WrapperResourceProvider implements LabelProvider {

	@Override
	public String getLabel(Object object) {
		return MetaLabelProvider.INSTANCE.getLabel(object);
	}

	public ResKey getTooltip(Object object) {
		return object == null ? null : getTooltipNonNull(object);
	}

	protected ResKey getTooltipNonNull(Object object) {
		return ResKey.text(getLabel(object));
	}

	/** The text in quotes, as tooltips show values. */
	protected String quote(String text) {
		return "\"" + text + "\"";
	}
}
