/* Stand-in for the platform: labels options that are i18n keys, or keys under a prefix; the stand-in shows each key as it is. */
package com.cyrarix.mig.html;

import com.cyrarix.layout.LabelProvider;
import com.cyrarix.layout.ResPrefix;

public class I18NResourceProvider implements LabelProvider {

	public static final I18NResourceProvider INSTANCE = new I18NResourceProvider();

	private final ResPrefix _prefix;

	public I18NResourceProvider() {
		this(null);
	}

	public I18NResourceProvider(ResPrefix prefix) {
		_prefix = prefix;
	}

	@Override
	public String getLabel(Object object) {
		return _prefix == null ? String.valueOf(object) : String.valueOf(_prefix.key(String.valueOf(object)));
	}
}
