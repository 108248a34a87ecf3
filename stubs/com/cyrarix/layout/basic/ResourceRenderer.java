/* Stand-in for the platform: writes an object as the label its resource provider gives; the stand-in writes no icon, link or tooltip. */
package com.cyrarix.layout.basic;

import com.cyrarix.basic.xml.TagWriter;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.provider.MetaResourceProvider;

public class ResourceRenderer {

	private final MetaResourceProvider _provider;

	private ResourceRenderer(MetaResourceProvider provider) {
		_provider = provider;
	}

	public static ResourceRenderer newResourceRenderer(MetaResourceProvider provider, boolean useImage, boolean useLink, boolean useTooltip) {
		return new ResourceRenderer(provider);
	}

	public void write(DisplayContext context, TagWriter out, Object value) {
		out.writeText(_provider.getLabel(value));
	}
}
