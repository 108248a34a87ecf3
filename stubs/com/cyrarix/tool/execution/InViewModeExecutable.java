/* Stand-in for the platform: allows a command only while the component's form is not being edited. */
package com.cyrarix.tool.execution;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.layout.form.component.EditComponent;
import com.cyrarix.mig.html.layout.LayoutComponent;

import java.util.Map;

public class InViewModeExecutable implements ExecutabilityRule {

	public static final InViewModeExecutable INSTANCE = new InViewModeExecutable();

	@Override
	public ExecutableState isExecutable(LayoutComponent component, Object model, Map<String, Object> someValues) {
		if (component instanceof EditComponent && ((EditComponent) component).isInEditMode()) {
			return ExecutableState.createDisabledState(ResKey.legacy("tl.executable.disabled.editMode"));
		}
		return ExecutableState.EXECUTABLE;
	}
}
