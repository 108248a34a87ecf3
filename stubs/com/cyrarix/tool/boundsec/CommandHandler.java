/* Stand-in for the platform: a command of a component, found by its id. */
package com.cyrarix.tool.boundsec;

import com.cyrarix.basic.config.PolymorphicConfiguration;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.ExecutableState;

import java.util.List;
import java.util.Map;

public interface CommandHandler {

	interface Config extends PolymorphicConfiguration<CommandHandler> {

		String getId();

		void setId(String id);

		/** Rules that must allow the command before it runs. */
		List<PolymorphicConfiguration<? extends ExecutabilityRule>> getExecutability();

		CommandGroupReference getGroup();

		void setGroup(CommandGroupReference group);
	}

	String getID();

	HandlerResult handleCommand(DisplayContext context, LayoutComponent component, Object model, Map<String, Object> someArguments);

	ExecutableState isExecutable(LayoutComponent component, Object model, Map<String, Object> someValues);
}
