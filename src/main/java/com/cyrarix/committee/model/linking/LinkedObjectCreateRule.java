package com.cyrarix.committee.model.linking;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.committee.layout.filtercomp.component.BasicStructureTimeFilter;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.ExecutableState;

import java.util.Map;

/**
 * Allows creating linked objects only on a model that their {@link LinkedObjectManager} supports
 * as holder; a filter over a structure element stands for the element.
 */
public class LinkedObjectCreateRule implements ExecutabilityRule {

	private static final ExecutableState NOT_SUPPORTED =
		ExecutableState.createDisabledState(ResKey.legacy("committee.linking.holderNotSupported"));

	private final LinkedObjectManager<?> _manager;

	/**
	 * Creates a {@link LinkedObjectCreateRule} for the objects of the given manager.
	 */
	public LinkedObjectCreateRule(LinkedObjectManager<?> aManager) {
		_manager = aManager;
	}

	@Override
	public ExecutableState isExecutable(LayoutComponent aComponent, Object model, Map<String, Object> someValues) {
		Object holder = model instanceof BasicStructureTimeFilter ? ((BasicStructureTimeFilter<?>) model).getModel() : model;
		return _manager.supportsLinkedObjects(holder) ? ExecutableState.EXECUTABLE : NOT_SUPPORTED;
	}
}
