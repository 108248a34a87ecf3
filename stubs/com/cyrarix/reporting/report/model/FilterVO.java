/* Stand-in for the platform: the result of running a filter: the filter and the objects it let through. */
package com.cyrarix.reporting.report.model;

import com.cyrarix.reporting.report.control.producer.ChartContext;

import java.util.List;

public class FilterVO {

	private final ChartContext _context;

	private final List<?> _objects;

	public FilterVO(ChartContext context) {
		_context = context;
		_objects = context.getFilteredObjects();
	}

	public ChartContext getChartContext() {
		return _context;
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> getFilteredObjects() {
		return (List<T>) _objects;
	}
}
