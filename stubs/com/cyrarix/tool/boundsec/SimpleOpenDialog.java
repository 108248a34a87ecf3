/* Stand-in for the platform: opens a dialog with a title. */
package com.cyrarix.tool.boundsec;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.util.ResKey;
import com.cyrarix.mig.html.layout.DialogInfo;
import com.cyrarix.mig.html.layout.LayoutComponent;

public class SimpleOpenDialog extends OpenModalDialogCommandHandler {

	public SimpleOpenDialog(InstantiationContext context, Config config) {
		super(context, config);
	}

	/** The title of the dialog: its name. */
	public ResKey createDialogTitle(LayoutComponent opener, LayoutComponent content, DialogInfo info) {
		return ResKey.text(content.getName());
	}
}
