/* Stand-in for the platform: something a Gantt chart draws for a business object. */
package com.cyrarix.reporting.chart.gantt.model;

public interface GanttObject {

	Object getBusinessObject();
}
