/* Stand-in for the platform: a command that changes the page without reloading it; the shell runs it like any command. */
package com.cyrarix.base.services.simpleajax;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.tool.boundsec.AbstractCommandHandler;

public abstract class AJAXCommandHandler extends AbstractCommandHandler {

	public AJAXCommandHandler(InstantiationContext context, Config config) {
		super(context, config);
	}
}
