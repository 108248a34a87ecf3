/*
 * Stand-in for the platform: the configuration of a chart: every object of the configured type
 * as search result, shown in series and categories by the configured attributes; its slaves get
 * the report's configuration.
 */
package com.cyrarix.reporting.layout.flexreporting.component;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.element.layout.meta.search.AttributedSearchResultSet;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLClass;
import com.cyrarix.reporting.report.model.FilterVO;
import com.cyrarix.reporting.report.model.ReportConfiguration;

import java.util.List;
import java.util.Set;

public class ChartConfigurationComponent extends LayoutComponent {

	public interface Config extends LayoutComponent.Config {

		String getType();

		String getSeriesAttribute();

		String getCategoryAttribute();

		List<String> getResultColumns();
	}

	public ChartConfigurationComponent(InstantiationContext context, Config config) {
		super(context, config);
	}

	private TLClass type() {
		return MetaElementFactory.getInstance().getGlobalMetaElement(((Config) getConfig()).getType());
	}

	public AttributedSearchResultSet getSearchResult() {
		return new AttributedSearchResultSet(WrapperFactory.getWrappersByType(type().getTable(), PersistencyLayer.getKnowledgeBase()),
			Set.of(type()), ((Config) getConfig()).getResultColumns(), List.of());
	}

	@Override
	public Object getModelForSlaves() {
		Config config = (Config) getConfig();
		return new FilterVO(new ReportConfiguration(type(), config.getSeriesAttribute(), config.getCategoryAttribute(),
			getSearchResult().getResultObjects()));
	}
}
