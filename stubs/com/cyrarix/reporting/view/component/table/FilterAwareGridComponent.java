/* Stand-in for the platform: a grid whose model is a filter; its model builder gets the filter's result before it makes the rows. */
package com.cyrarix.reporting.view.component.table;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.element.layout.grid.GridComponent;
import com.cyrarix.layout.progress.DefaultProgressInfo;
import com.cyrarix.reporting.report.control.producer.ChartContext;
import com.cyrarix.reporting.report.model.FilterVO;

import java.util.List;

public class FilterAwareGridComponent extends GridComponent {

	public interface Config extends GridComponent.Config {
		// all properties come from GridComponent.Config
	}

	public FilterAwareGridComponent(InstantiationContext context, Config config) {
		super(context, config);
	}

	@Override
	public List<Object> getRows() {
		if (getListBuilder() instanceof FilterAwareModelBuilder && getModel() instanceof ChartContext) {
			((FilterAwareModelBuilder) getListBuilder()).prepareModel(new FilterVO((ChartContext) getModel()), new DefaultProgressInfo());
		}
		return super.getRows();
	}
}
