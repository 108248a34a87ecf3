/*
 * Stand-in for the platform: the label and tooltip of an object from the resource provider the
 * settings name for its type, else its plain label.
 */
package com.cyrarix.layout.provider;

import com.cyrarix.basic.Configuration;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.TypedConfiguration;
import com.cyrarix.basic.util.ResKey;
import com.cyrarix.knowledge.gui.WrapperResourceProvider;
import com.cyrarix.layout.LabelProvider;
import com.cyrarix.model.TLObject;

public class MetaResourceProvider implements LabelProvider {

	public static final MetaResourceProvider INSTANCE = new MetaResourceProvider();

	private LabelProvider provider(Object object) {
		String className = object instanceof TLObject
			? Configuration.getConfiguration(MetaResourceProvider.class).getValue(((TLObject) object).tType().getName()) : null;
		return className == null ? MetaLabelProvider.INSTANCE
			: InstantiationContext.<LabelProvider> newInstance(TypedConfiguration.loadClass(className).asSubclass(LabelProvider.class), null);
	}

	@Override
	public String getLabel(Object object) {
		return object == null ? "" : provider(object).getLabel(object);
	}

	/** The tooltip of the object; null when its provider has none. */
	public ResKey getTooltip(Object object) {
		LabelProvider provider = object == null ? null : provider(object);
		return provider instanceof WrapperResourceProvider ? ((WrapperResourceProvider) provider).getTooltip(object) : null;
	}
}
