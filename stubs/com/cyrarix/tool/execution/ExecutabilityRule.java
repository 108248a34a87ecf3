/* Stand-in for the platform: decides whether a command may run on a component and model. */
package com.cyrarix.tool.execution;

import com.cyrarix.mig.html.layout.LayoutComponent;

import java.util.Map;

public interface ExecutabilityRule {

	ExecutableState isExecutable(LayoutComponent component, Object model, Map<String, Object> someValues);
}
