/* Stand-in for the platform: an AJAX command of the page itself rather than of the data. */
package com.cyrarix.base.services.simpleajax;

import com.cyrarix.basic.config.InstantiationContext;

public abstract class AbstractSystemAjaxCommand extends AJAXCommandHandler {

	public AbstractSystemAjaxCommand(InstantiationContext context, Config config) {
		super(context, config);
	}
}
