/* Stand-in for the platform: disables a command while the component has no model, or a deleted one. */
package com.cyrarix.tool.execution;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLObject;

import java.util.Map;

public class ExtendedNullModelDisabledRule implements ExecutabilityRule {

	public static final ExecutabilityRule EXTENDED_NULL_RULE = new ExtendedNullModelDisabledRule();

	@Override
	public ExecutableState isExecutable(LayoutComponent component, Object model, Map<String, Object> someValues) {
		if (model == null || model instanceof TLObject && !((TLObject) model).tValid()) {
			return ExecutableState.createDisabledState(ResKey.legacy("tl.executable.disabled.noModel"));
		}
		return ExecutableState.EXECUTABLE;
	}
}
