package com.cyrarix.committee.layout.filtercomp.component;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.reporting.view.component.AbstractProgressFilterComponent;

/**
 * Filter component over a structure element; subclasses make its {@link BasicStructureTimeFilter}.
 */
public abstract class BasicStructureFilterComponent extends AbstractProgressFilterComponent {

	/**
	 * Creates a {@link BasicStructureFilterComponent} from configuration.
	 */
	public BasicStructureFilterComponent(InstantiationContext context, AbstractProgressFilterComponent.Config config) {
		super(context, config);
	}

	@Override
	protected boolean supportsInternalModel(Object anObject) {
		return anObject instanceof StructuredElement;
	}
}
