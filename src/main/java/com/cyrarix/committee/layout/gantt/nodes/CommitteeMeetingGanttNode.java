package com.cyrarix.committee.layout.gantt.nodes;

import com.cyrarix.reporting.chart.gantt.model.GanttRow;

/**
 * The node of a committee meeting in the committee Gantt chart.
 */
public class CommitteeMeetingGanttNode extends CommitteeDependencyNodeData {

	private boolean _hasIncomingDependencies;

	/**
	 * Creates a {@link CommitteeMeetingGanttNode} in the row of the meeting's committee.
	 */
	public CommitteeMeetingGanttNode(GanttRow row, Object meeting) {
		super(row, meeting);
	}

	/**
	 * Whether a line leads to this node.
	 */
	public boolean isHasIncomingDependencies() {
		return _hasIncomingDependencies;
	}

	/**
	 * @see #isHasIncomingDependencies()
	 */
	public void setHasIncomingDependencies(boolean hasIncomingDependencies) {
		_hasIncomingDependencies = hasIncomingDependencies;
	}
}
