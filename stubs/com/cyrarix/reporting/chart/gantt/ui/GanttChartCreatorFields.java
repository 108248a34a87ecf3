/* Stand-in for the platform: what one drawing of a Gantt chart works on: the filter settings, the time window and the rows. */
package com.cyrarix.reporting.chart.gantt.ui;

import com.cyrarix.reporting.chart.gantt.component.GanttChartFilterComponent;
import com.cyrarix.reporting.chart.gantt.model.GanttRow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GanttChartCreatorFields {

	private GanttChartFilterComponent.Settings _settings;

	private List<GanttRow> _rows = new ArrayList<>();

	public void init(GanttChartFilterComponent.Settings settings) {
		_settings = settings;
	}

	public GanttChartFilterComponent.Settings getFilterSettings() {
		return _settings;
	}

	public List<GanttRow> getRows() {
		return _rows;
	}

	public void setRows(List<GanttRow> rows) {
		_rows = rows;
	}

	public Date getTimeFrom() {
		return (Date) _settings.getValue(GanttChartFilterComponent.PROPERTY_TIME_FROM);
	}

	public Date getTimeTo() {
		return (Date) _settings.getValue(GanttChartFilterComponent.PROPERTY_TIME_TO);
	}

	/** Whether the root of the tree gets a row. */
	public boolean showRoot() {
		return true;
	}

	/** Whether dependencies are drawn. */
	public boolean showDependencies() {
		return true;
	}
}
