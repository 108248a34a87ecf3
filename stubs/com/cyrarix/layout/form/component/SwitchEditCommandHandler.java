/* Stand-in for the platform: switches a screen into its edit mode. */
package com.cyrarix.layout.form.component;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.boundsec.AbstractCommandHandler;
import com.cyrarix.tool.boundsec.HandlerResult;
import com.cyrarix.tool.execution.CombinedExecutabilityRule;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.InViewModeExecutable;

import java.util.Map;

public class SwitchEditCommandHandler extends AbstractCommandHandler {

	public interface Config extends AbstractCommandHandler.Config {
		// all properties come from AbstractCommandHandler.Config
	}

	public SwitchEditCommandHandler(InstantiationContext context, Config config) {
		super(context, config);
	}

	@Override
	public ExecutabilityRule createExecutabilityRule() {
		return CombinedExecutabilityRule.combine(InViewModeExecutable.INSTANCE, super.createExecutabilityRule());
	}

	@Override
	public HandlerResult handleCommand(DisplayContext context, LayoutComponent component, Object model,
			Map<String, Object> someArguments) {
		((EditComponent) component).setEditMode(true);
		return HandlerResult.DEFAULT_RESULT;
	}
}
