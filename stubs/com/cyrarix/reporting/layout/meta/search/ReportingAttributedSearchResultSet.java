/* Stand-in for the platform: the result of a search made from a report; the stand-in keeps no link to the report. */
package com.cyrarix.reporting.layout.meta.search;

import com.cyrarix.element.layout.meta.search.AttributedSearchResultSet;
import com.cyrarix.model.TLClass;
import com.cyrarix.reporting.report.model.ReportConfiguration;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public class ReportingAttributedSearchResultSet extends AttributedSearchResultSet {

	public ReportingAttributedSearchResultSet(Collection<?> objects, Set<TLClass> types, List<String> columns, List<?> messages,
			ReportConfiguration configuration) {
		super(objects, types, columns, messages);
	}

	public ReportingAttributedSearchResultSet(Collection<?> objects, TLClass type, List<String> columns, List<?> messages,
			ReportConfiguration configuration) {
		this(objects, Set.of(type), columns, messages, configuration);
	}
}
