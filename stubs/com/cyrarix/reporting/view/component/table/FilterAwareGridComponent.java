/* Stand-in for the platform: a grid whose model is a filter; its model builder gets the filter's result before it makes the rows, and without one the rows are the filter's objects. */
package com.cyrarix.reporting.view.component.table;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.element.layout.grid.GridComponent;
import com.cyrarix.reporting.report.control.producer.ChartContext;

import java.util.ArrayList;
import java.util.List;

public class FilterAwareGridComponent extends GridComponent {

	public interface Config extends GridComponent.Config {
		// all properties come from GridComponent.Config
	}

	public FilterAwareGridComponent(InstantiationContext context, Config config) {
		super(context, config);
	}

	/** The rows the model builder makes from the filter's result; without model builder, the filter's objects. */
	@Override
	public List<Object> getRows() {
		if (getListBuilder() == null) {
			return getModel() instanceof ChartContext ? new ArrayList<>(((ChartContext) getModel()).getFilteredObjects()) : new ArrayList<>();
		}
		FilterAwareModelBuilder.prepare(getListBuilder(), getModel());
		return super.getRows();
	}
}
