/* Stand-in for the platform: keeps the dates of a filter's form in order; the filters here have none. */
package com.cyrarix.reporting.chart.gantt.component.form;

public abstract class AbstractContextDatesDependency {
	// no dates are kept in order
}
