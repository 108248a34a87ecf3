/* Stand-in for the platform: opens a dialog screen of the layout with the model it takes from its master or dialog parent. */
package com.cyrarix.tool.boundsec;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.mig.html.layout.ComponentName;
import com.cyrarix.mig.html.layout.Layout;
import com.cyrarix.mig.html.layout.LayoutComponent;

import java.util.Map;

public class OpenModalDialogCommandHandler extends AbstractCommandHandler {

	public interface Config extends AbstractCommandHandler.Config {

		ComponentName getDialogName();

		void setDialogName(ComponentName name);
	}

	public OpenModalDialogCommandHandler(InstantiationContext context, Config config) {
		super(context, config);
	}

	@Override
	public HandlerResult handleCommand(DisplayContext context, LayoutComponent component, Object model,
			Map<String, Object> someArguments) {
		LayoutComponent dialog = Layout.getComponent(((Config) getConfig()).getDialogName().getName());
		dialog.setModel(dialog.getDefaultModel());
		HandlerResult result = new HandlerResult();
		result.setOpenedDialog(dialog);
		return result;
	}
}
