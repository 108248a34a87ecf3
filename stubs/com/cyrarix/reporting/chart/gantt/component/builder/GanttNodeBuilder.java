/*
 * Stand-in for the platform: makes the rows of a Gantt chart from its tree, one per node, then
 * the nodes of each row and the dependencies between them through the hooks of a subclass.
 */
package com.cyrarix.reporting.chart.gantt.component.builder;

import com.cyrarix.layout.tree.model.AbstractMutableTLTreeModel;
import com.cyrarix.layout.tree.model.DefaultMutableTLTreeNode;
import com.cyrarix.layout.tree.model.TreeBuilder;
import com.cyrarix.model.export.PreloadContext;
import com.cyrarix.reporting.chart.gantt.model.GanttNode;
import com.cyrarix.reporting.chart.gantt.model.GanttRow;
import com.cyrarix.reporting.chart.gantt.ui.GanttChartCreatorFields;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GanttNodeBuilder {

	/** Makes the rows under the root (the root's own row only if the fields show it) with their nodes. */
	public void createRows(GanttChartCreatorFields cf, TreeBuilder<DefaultMutableTLTreeNode> tree, Object root) {
		DefaultMutableTLTreeNode rootNode = tree.createNode(new AbstractMutableTLTreeModel<DefaultMutableTLTreeNode>() {
			// the chart's tree
		}, null, root);
		preloadData(cf, new PreloadContext(), rootNode);
		List<GanttRow> rows = new ArrayList<>();
		addRows(rows, tree, rootNode, cf.showRoot() ? 0 : -1);
		cf.setRows(rows);
		Map<Object, List<GanttNode>> dependingNodes = new HashMap<>();
		for (GanttRow row : rows) {
			handleDates(cf, dependingNodes, row);
		}
		fillDependencyData(cf, dependingNodes);
	}

	private void addRows(List<GanttRow> rows, TreeBuilder<DefaultMutableTLTreeNode> tree, DefaultMutableTLTreeNode node, int depth) {
		if (depth >= 0) {
			rows.add(new GanttRow(node.getBusinessObject(), depth, isFinished(node)));
		}
		for (DefaultMutableTLTreeNode child : tree.createChildList(node)) {
			addRows(rows, tree, child, depth + 1);
		}
	}

	protected GanttNode createNodeData(GanttRow row, Object businessObject) {
		return new GanttNode(row, businessObject);
	}

	protected abstract void preloadData(GanttChartCreatorFields cf, PreloadContext preloadContext, DefaultMutableTLTreeNode rootNode);

	protected abstract boolean isFinished(DefaultMutableTLTreeNode node);

	/** Adds the nodes of the row and sets its span; nodes that others depend on go into the map by their object. */
	public abstract void handleDates(GanttChartCreatorFields cf, Map<Object, List<GanttNode>> dependingNodes, GanttRow row);

	protected abstract void fillDependencyData(GanttChartCreatorFields cf, Map<Object, List<GanttNode>> dependingNodes);
}
