/* Stand-in for the platform: the resources of another provider; the stand-in shows no icons and no links. */
package com.cyrarix.layout.provider;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.ResourceProvider;

public class ProxyResourceProvider implements ResourceProvider {

	private final MetaResourceProvider _inner;

	public ProxyResourceProvider(MetaResourceProvider inner) {
		_inner = inner;
	}

	@Override
	public String getLabel(Object object) {
		return _inner.getLabel(object);
	}

	@Override
	public String getTooltip(Object object) {
		ResKey tooltip = _inner.getTooltip(object);
		return tooltip == null ? null : tooltip.toString();
	}

	@Override
	public String getImage(Object object, String flavor) {
		return null;
	}

	@Override
	public String getLink(DisplayContext context, Object object) {
		return null;
	}
}
