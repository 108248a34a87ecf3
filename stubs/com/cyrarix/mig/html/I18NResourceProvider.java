/* Stand-in for the platform: labels options that are i18n keys; the stand-in shows each key as it is. */
package com.cyrarix.mig.html;

import com.cyrarix.layout.LabelProvider;

public class I18NResourceProvider implements LabelProvider {

	public static final I18NResourceProvider INSTANCE = new I18NResourceProvider();

	@Override
	public String getLabel(Object object) {
		return String.valueOf(object);
	}
}
