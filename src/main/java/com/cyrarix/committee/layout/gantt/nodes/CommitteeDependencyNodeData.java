package com.cyrarix.committee.layout.gantt.nodes;

import com.cyrarix.reporting.chart.gantt.model.GanttNode;
import com.cyrarix.reporting.chart.gantt.model.GanttRow;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the committee Gantt chart from which dependency lines lead to meeting nodes.
 */
public abstract class CommitteeDependencyNodeData extends GanttNode {

	private final List<GanttNode> _committeeDependencies = new ArrayList<>();

	private boolean _hasInvisibleMSDeps;

	/**
	 * Creates a {@link CommitteeDependencyNodeData} in the given row for the given object.
	 */
	public CommitteeDependencyNodeData(GanttRow row, Object businessObject) {
		super(row, businessObject);
	}

	/**
	 * The meeting nodes a line is drawn to from this node.
	 */
	public List<GanttNode> getCommitteeDependencies() {
		return _committeeDependencies;
	}

	/**
	 * Sets whether a dependency leads to a meeting the chart doesn't show.
	 */
	public void setHasInvisibleMSDeps(boolean hasInvisibleMSDeps) {
		_hasInvisibleMSDeps = hasInvisibleMSDeps;
	}
}
