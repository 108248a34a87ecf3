/* Stand-in for the platform: security helpers; the root checker is a nameless component outside the layout, which finds the screens by name. */
package com.cyrarix.tool.boundsec;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.TypedConfiguration;
import com.cyrarix.mig.html.layout.LayoutComponent;

public class BoundHelper {

	private static final BoundHelper INSTANCE = new BoundHelper();

	private final LayoutComponent _root = new LayoutComponent(InstantiationContext.DEFAULT,
		TypedConfiguration.proxy(LayoutComponent.Config.class, null)) {
		// the main screen shows nothing of its own
	};

	public static BoundHelper getInstance() {
		return INSTANCE;
	}

	public BoundComponent getRootChecker() {
		return _root;
	}
}
