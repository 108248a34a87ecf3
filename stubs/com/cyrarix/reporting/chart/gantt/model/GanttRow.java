/* Stand-in for the platform: a row of a Gantt chart: an object of the chart's tree, the span of its dates and the nodes drawn in it. */
package com.cyrarix.reporting.chart.gantt.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GanttRow implements GanttObject {

	private final Object _businessObject;

	private final int _depth;

	private final boolean _finished;

	private final List<GanttNode> _nodes = new ArrayList<>();

	private Date _startDate;

	private Date _endDate;

	public GanttRow(Object businessObject, int depth, boolean finished) {
		_businessObject = businessObject;
		_depth = depth;
		_finished = finished;
	}

	@Override
	public Object getBusinessObject() {
		return _businessObject;
	}

	/** The level of the row's object in the tree. */
	public int getDepth() {
		return _depth;
	}

	/** Whether the row's object is done with; its row is drawn grey. */
	public boolean isFinished() {
		return _finished;
	}

	public List<GanttNode> getNodes() {
		return _nodes;
	}

	public Date getStartDate() {
		return _startDate;
	}

	public void setStartDate(Date date) {
		_startDate = date;
	}

	public Date getEndDate() {
		return _endDate;
	}

	public void setEndDate(Date date) {
		_endDate = date;
	}

	/** Widens the row's span to the given date. */
	public void adjustNodeDates(Date date) {
		if (date == null) {
			return;
		}
		if (_startDate == null || date.before(_startDate)) {
			_startDate = date;
		}
		if (_endDate == null || date.after(_endDate)) {
			_endDate = date;
		}
	}
}
