/* Stand-in for the platform: a model builder that takes its objects from a filter's result. */
package com.cyrarix.reporting.view.component.table;

import com.cyrarix.layout.progress.DefaultProgressInfo;
import com.cyrarix.reporting.report.control.producer.ChartContext;
import com.cyrarix.reporting.report.model.FilterVO;

public interface FilterAwareModelBuilder {

	FilterVO getFilterVO();

	void prepareModel(FilterVO filter, DefaultProgressInfo progress);

	/** Hands the builder the result of the filter that is the model, where both are such. */
	static void prepare(Object builder, Object model) {
		if (builder instanceof FilterAwareModelBuilder && model instanceof ChartContext) {
			((FilterAwareModelBuilder) builder).prepareModel(new FilterVO((ChartContext) model), new DefaultProgressInfo());
		}
	}
}
