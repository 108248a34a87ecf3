/*
 * Stand-in for the platform: opens a dialog with a title; the component named by the argument
 * "component" first gets the argument "model" as its model.
 */
package com.cyrarix.tool.boundsec;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.util.ResKey;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.mig.html.layout.ComponentName;
import com.cyrarix.mig.html.layout.DialogInfo;
import com.cyrarix.mig.html.layout.Layout;
import com.cyrarix.mig.html.layout.LayoutComponent;

import java.util.Map;

public class SimpleOpenDialog extends OpenModalDialogCommandHandler {

	public SimpleOpenDialog(InstantiationContext context, Config config) {
		super(context, config);
	}

	@Override
	public HandlerResult handleCommand(DisplayContext context, LayoutComponent component, Object model,
			Map<String, Object> someArguments) {
		if (someArguments.get("component") != null) {
			Layout.getComponent(((ComponentName) someArguments.get("component")).getName()).setModel(someArguments.get("model"));
		}
		return super.handleCommand(context, component, model, someArguments);
	}

	/** The title of the dialog: its name. */
	public ResKey createDialogTitle(LayoutComponent opener, LayoutComponent content, DialogInfo info) {
		return ResKey.text(content.getName());
	}
}
