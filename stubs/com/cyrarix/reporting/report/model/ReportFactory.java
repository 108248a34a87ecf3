/* Stand-in for the platform: makes the report of a configuration. */
package com.cyrarix.reporting.report.model;

public class ReportFactory {

	private static final ReportFactory INSTANCE = new ReportFactory();

	public static ReportFactory getInstance() {
		return INSTANCE;
	}

	public RevisedReport getReport(ReportConfiguration configuration) {
		return new RevisedReport(configuration);
	}
}
