/*
 * Handles a click on a chart item: the series and category arguments identify the item, the report
 * behind the component's FilterVO model gives the business objects for it, and those objects
 * become the component's selected search result. Columns and types come either from a fixed report
 * component or from the current search result of the chart's master configuration component.
 * getAttributeNames adds the chart name, series and category keys to the inherited argument names.
 */
package com.cyrarix.committee.layout.search;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.StringServices;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.element.layout.meta.search.AttributedSearchResultSet;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.component.Selectable;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLClass;
import com.cyrarix.reporting.chart.component.AbstractFixedReportComponent;
import com.cyrarix.reporting.layout.flexreporting.component.ChartConfigurationComponent;
import com.cyrarix.reporting.layout.meta.search.ChartComponent;
import com.cyrarix.reporting.layout.meta.search.ReportingAttributedSearchResultSet;
import com.cyrarix.reporting.report.model.FilterVO;
import com.cyrarix.reporting.report.model.ReportConfiguration;
import com.cyrarix.reporting.report.model.ReportFactory;
import com.cyrarix.reporting.report.model.RevisedReport;
import com.cyrarix.tool.boundsec.HandlerResult;
import com.cyrarix.tool.boundsec.OpenModalDialogCommandHandler;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Command handler which selects the objects of an indicated item in a chart as search result.
 */
public class OpenSearchTable extends OpenModalDialogCommandHandler {

	/** Key for accessing the chart name. */
	public static final String CHART_NAME = "chartName";

	/** Key for accessing the category. */
	public static final String CATEGORY = "category";

	/** Key for accessing the series. */
	public static final String SERIES = "series";

	/**
	 * Creates a {@link OpenSearchTable}.
	 */
	public OpenSearchTable(InstantiationContext context, OpenModalDialogCommandHandler.Config config) {
		super(context, config);
	}

	@Override
	public HandlerResult handleCommand(DisplayContext aContext, LayoutComponent component, Object model,
			Map<String, Object> arguments) {
		// The cast happens before any check, so the component must be a ChartComponent for every
		// call.
		ChartComponent chartComponent = (ChartComponent) component;
		String series = LayoutComponent.getParameter(arguments, SERIES);
		// Without a series nothing is selected and the current selection stays as it is.
		if (StringServices.isEmpty(series)) {
			// no series given
			return HandlerResult.DEFAULT_RESULT;
		}
		String category = LayoutComponent.getParameter(arguments, CATEGORY);
		// Both values are indices parsed as decimal integers; for example series "2" and category
		// "0" address series 2 in category 0. Only the series is checked for emptiness, so a null
		// or non-numeric category makes parseInt throw a NumberFormatException.
		int seriesId = Integer.parseInt(series);
		int categoryId = Integer.parseInt(category);
		FilterVO valueObject = (FilterVO) model;
		// The model's report configuration decides which report is built, and that report maps the
		// two indices to objects.
		RevisedReport report = ReportFactory.getInstance().getReport(valueObject.getReportConfiguration());
		Collection relevantBusinessObjects = report.getRelevantObjectsForItemVO(seriesId, categoryId);
		// When the item has no objects the current selection is left unchanged.
		if (CollectionUtil.isEmptyOrNull(relevantBusinessObjects)) {
			// no elements found
			return HandlerResult.DEFAULT_RESULT;
		}
		ReportConfiguration reportConfig = valueObject.getReportConfiguration();
		ReportingAttributedSearchResultSet searchResult;
		// A fixed report component supplies its own result columns; the type comes from the report
		// configuration, and no search messages are passed.
		if (component instanceof AbstractFixedReportComponent) {
			List<String> theCols = ((AbstractFixedReportComponent) component).getResultColumns();
			TLClass theME = reportConfig.getSearchMetaElement();
			searchResult =
				new ReportingAttributedSearchResultSet(relevantBusinessObjects, theME, theCols, Collections.EMPTY_LIST,
					reportConfig);
		} else {
			// Any other component relies on its master being a ChartConfigurationComponent, whose
			// current search result provides the types, columns and messages to reuse.
			ChartConfigurationComponent theCCComp = (ChartConfigurationComponent) chartComponent.getMaster();
			searchResult = copy(relevantBusinessObjects, theCCComp.getSearchResult(), reportConfig);
		}
		((Selectable) component).setSelected(searchResult);
		return HandlerResult.DEFAULT_RESULT;
	}

	protected ReportingAttributedSearchResultSet copy(Collection<?> someSearchElements,
			AttributedSearchResultSet anOldSearchResult, ReportConfiguration aConfiguration) {
		// Keeps the old result's types, columns and messages but swaps in the new objects and
		// configuration. Subclasses can override it to build the result another way.
		return new ReportingAttributedSearchResultSet((Collection) someSearchElements,
			(Set) anOldSearchResult.getTypes(), (List) anOldSearchResult.getResultColumns(),
			(List) anOldSearchResult.getSearchMessages(), aConfiguration);
	}

	@Override
	public String[] getAttributeNames() {
		String[] theAttrNames = super.getAttributeNames();
		// With no inherited names only the three chart keys are returned.
		if (theAttrNames == null) {
			return new String[] { CHART_NAME, SERIES, CATEGORY };
		}
		// The inherited names come first and the three keys follow; for example ["a","b"] becomes
		// ["a","b","chartName","series","category"].
		String[] theResult = new String[theAttrNames.length + 3];
		System.arraycopy(theAttrNames, 0, theResult, 0, theAttrNames.length);
		theResult[theAttrNames.length] = CHART_NAME;
		theResult[theAttrNames.length + 1] = SERIES;
		theResult[theAttrNames.length + 2] = CATEGORY;
		return theResult;
	}

}
