/* Stand-in for the platform: a rule that always allows the command. */
package com.cyrarix.tool.execution;

import com.cyrarix.mig.html.layout.LayoutComponent;

import java.util.Map;

public class AlwaysExecutable implements ExecutabilityRule {

	public static final AlwaysExecutable INSTANCE = new AlwaysExecutable();

	@Override
	public ExecutableState isExecutable(LayoutComponent component, Object model, Map<String, Object> someValues) {
		return ExecutableState.EXECUTABLE;
	}
}
