package com.cyrarix.committee.layout.gantt.nodes;

import com.cyrarix.committee.model.governedobject.GovernedIssueCore;
import com.cyrarix.reporting.chart.gantt.model.GanttRow;

/**
 * The node of an issue at its planned date in the committee Gantt chart.
 */
public class IssueGanttNode extends CommitteeDependencyNodeData {

	/**
	 * Creates an {@link IssueGanttNode} in the row of the issue's holder.
	 */
	public IssueGanttNode(GanttRow row, GovernedIssueCore issue) {
		super(row, issue);
	}
}
