/* Stand-in for the platform: the result of running a filter or a report's configuration: the objects it let through. */
package com.cyrarix.reporting.report.model;

import com.cyrarix.reporting.report.control.producer.ChartContext;

import java.util.List;

public class FilterVO {

	private final ReportConfiguration _reportConfiguration;

	private final List<?> _objects;

	public FilterVO(ChartContext context) {
		_reportConfiguration = null;
		_objects = context.getFilteredObjects();
	}

	public FilterVO(ReportConfiguration reportConfiguration) {
		_reportConfiguration = reportConfiguration;
		_objects = reportConfiguration.getObjects();
	}

	public ReportConfiguration getReportConfiguration() {
		return _reportConfiguration;
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> getFilteredObjects() {
		return (List<T>) _objects;
	}
}
