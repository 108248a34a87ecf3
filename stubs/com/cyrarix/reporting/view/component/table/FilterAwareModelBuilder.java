/* Stand-in for the platform: a model builder that takes its objects from a filter's result. */
package com.cyrarix.reporting.view.component.table;

import com.cyrarix.layout.progress.DefaultProgressInfo;
import com.cyrarix.reporting.report.model.FilterVO;

public interface FilterAwareModelBuilder {

	FilterVO getFilterVO();

	void prepareModel(FilterVO filter, DefaultProgressInfo progress);
}
