/*
 * Stand-in for the platform: a tree under the component's model, from its model builder; a model
 * builder that works on a filter's result gets it first.
 */
package com.cyrarix.layout.tree.component;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.PolymorphicConfiguration;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.reporting.view.component.table.FilterAwareModelBuilder;

import java.util.ArrayList;
import java.util.List;

public class TreeComponent extends LayoutComponent {

	public interface Config extends LayoutComponent.Config {

		PolymorphicConfiguration<? extends AbstractTreeModelBuilder<Object>> getModelBuilder();
	}

	private final AbstractTreeModelBuilder<Object> _builder;

	public TreeComponent(InstantiationContext context, Config config) {
		super(context, config);
		_builder = context.getInstance(config.getModelBuilder());
	}

	@Override
	protected boolean supportsInternalModel(Object model) {
		return _builder.supportsModel(model, this);
	}

	/** The children of the node; the model is the root. */
	public List<Object> getChildren(Object node) {
		if (node == getModel()) {
			FilterAwareModelBuilder.prepare(_builder, getModel());
		}
		List<Object> children = new ArrayList<>();
		_builder.getChildIterator(node).forEachRemaining(children::add);
		return children;
	}
}
