/* Stand-in for the platform: a chart of a report fixed in code, which names its own result columns. */
package com.cyrarix.reporting.chart.component;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.reporting.layout.meta.search.ChartComponent;

import java.util.List;

public abstract class AbstractFixedReportComponent extends ChartComponent {

	public AbstractFixedReportComponent(InstantiationContext context, Config config) {
		super(context, config);
	}

	public abstract List<String> getResultColumns();
}
