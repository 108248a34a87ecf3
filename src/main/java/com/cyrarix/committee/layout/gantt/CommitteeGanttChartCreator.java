/*
 * Builds committee Gantt charts on top of the generic chart creator: it reads meeting states and
 * responsible persons from business objects, builds the row tree with a CommitteeTreeBuilder under
 * a fixed dummy root, and draws committee dependency lines after the base dependencies. The tree
 * model comes from the filter settings, falling back to the structure root that
 * CommitteeGanttComponent passes in through setStructureRoot, so that call must come before any
 * chart is built without a filter model. Before date ranges are drawn, meeting nodes with no
 * dependencies in either direction are removed from the rows when the structure is shown and empty
 * meetings are hidden.
 */
package com.cyrarix.committee.layout.gantt;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.config.ConfiguredInstance;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.PolymorphicConfiguration;
import com.cyrarix.committee.layout.gantt.nodes.CommitteeDependencyNodeData;
import com.cyrarix.committee.layout.gantt.nodes.CommitteeMeetingGanttNode;
import com.cyrarix.committee.model.governedobject.GovernedObjectCore;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.contact.orgunit.OrgUnitBase;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.layout.tree.model.DefaultMutableTLTreeNode;
import com.cyrarix.layout.tree.model.TreeBuilder;
import com.cyrarix.reporting.chart.gantt.component.builder.GanttNodeBuilder;
import com.cyrarix.reporting.chart.gantt.model.GanttNode;
import com.cyrarix.reporting.chart.gantt.model.GanttRow;
import com.cyrarix.reporting.chart.gantt.ui.AbstractGanttChartCreator;
import com.cyrarix.reporting.chart.gantt.ui.GanttChartCreatorFields;
import com.cyrarix.reporting.chart.gantt.ui.GraphicsContext;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * {@link AbstractGanttChartCreator} specially crafted for the committee project.
 */
public class CommitteeGanttChartCreator extends AbstractGanttChartCreator implements CommitteeGanttChartConstants, ConfiguredInstance<PolymorphicConfiguration<? extends CommitteeGanttChartCreator>> {

	/**
	 * Held only to be handed back by getConfig.
	 */
	private final PolymorphicConfiguration<? extends CommitteeGanttChartCreator> _config;

	/**
	 * The fallback model for the tree builder, used when the filter settings have no model.
	 */
	private StructuredElement structureRoot;

	/**
	 * Creates a new {@link CommitteeGanttChartCreator} from the given configuration.
	 */
	public CommitteeGanttChartCreator(
			InstantiationContext context, PolymorphicConfiguration<? extends CommitteeGanttChartCreator> config) {
		_config = config;
	}

	public PolymorphicConfiguration<? extends CommitteeGanttChartCreator> getConfig() {
		return _config;
	}

	@Override
	protected FastListElement getStateFromBusinessObject(Object object) {
		// Only meetings carry a state; for every other object no state is reported.
		if (object instanceof CommitteeMeeting) {
			return ((CommitteeMeeting) object).getState();
		}
		return null;
	}

	protected Object getStateLinkObjectFromBusinessObject(Object businessObject) {
		return null;
	}

	protected Object getDateLinkObjectFromNode(GanttRow row, boolean isStartDateColumn) {
		return null;
	}

	protected Date createTargetDate(GanttChartCreatorFields creator) {
		return null;
	}

	@Override
	protected PersonContact getResponsibleFromBusinessObject(Object businessObject) {
		// Governed objects name their responsible directly; for an org unit its boss is used, and
		// the cast expects that boss to be a PersonContact.
		if (businessObject instanceof GovernedObjectCore) {
			return ((GovernedObjectCore) businessObject).getResponsible();
		} else if (businessObject instanceof OrgUnitBase) {
			return (PersonContact) ((OrgUnitBase) businessObject).getBoss();
		}

		return null;
	}

	protected TreeBuilder<DefaultMutableTLTreeNode> getTreeBuilder(GanttChartCreatorFields cf) {
		// The filter model wins; only when it is null is structureRoot used, which itself stays
		// null unless setStructureRoot was called. The cast to CommitteeGanttChartCreatorFields
		// holds because createGanttChartCreatorFields builds that type.
		Object model = (Wrapper)cf.getFilterSettings().getModel();
		if (model == null) {
			model = this.structureRoot;
		}
		return new CommitteeTreeBuilder(model, (CommitteeGanttChartCreatorFields)cf);
	}

	/**
	 * Returns the dummy root from the {@link CommitteeTreeBuilder}.
	 */
	protected Object getRoot(GanttChartCreatorFields cf) {
		// The same shared dummy root is returned whatever the fields hold.
		return CommitteeTreeBuilder.DummyRoot.INSTANCE;
	}

	/**
	 * Factory method for a {@link CommitteeGanttChartCreatorFields}.
	 */
	protected GanttChartCreatorFields createGanttChartCreatorFields() {
		// This factory is what lets getTreeBuilder and drawNodeDateRanges cast the fields to the
		// committee type.
		return new CommitteeGanttChartCreatorFields();
	}

	/**
	 * Creates a {@link CommitteeGanttNodeBuilder}.
	 */
	protected GanttNodeBuilder getNodeBuilder() {
		return new CommitteeGanttNodeBuilder();
	}

	@Override
	protected void drawDependencies(GraphicsContext.ContentContext context, GanttChartCreatorFields cf) {
		// draw dependencies that are created by gantt and committee dependencies
		super.drawDependencies(context, cf);
		for (GanttRow row : cf.getRows()) {
			for (GanttNode node : row.getNodes()) {
				// A negative x position means the node's date lies before the chart start, so no
				// line is drawn from it; nodes without committee dependencies are skipped too.
				if (getXPos(cf, node.getDate(), false) < 0
					|| !(node instanceof CommitteeDependencyNodeData)) {
					continue;
				}
				// One line per dependency, always from the current node to the dependency node.
				for (GanttNode dependency : ((CommitteeDependencyNodeData) node).getCommitteeDependencies()) {
					drawCommitteePath(context, node, dependency, cf);
				}
			}
		}
	}

	/**
	 * Removes meeting nodes without incoming or outgoing dependencies when the flag
	 * {@link #PROPERTY_SHOW_EMPTY_MEETINGS} is not set and the structure is shown.
	 */
	@Override
	protected void drawNodeDateRanges(GraphicsContext.ContentContext context, GanttChartCreatorFields cf) {
		CommitteeGanttChartCreatorFields ccf = (CommitteeGanttChartCreatorFields) cf;
		// if flag is not set and the current gantt chart is drawn with committee structure, all
		// empty meetings must not be drawn
		if (!ccf.showEmptyMeetings() && ccf.showStructure()) {
			// Nodes are collected first and removed after the loop, because removing from the node
			// list while iterating it would break the iteration.
			for (GanttRow row : ccf.getRows()) {
				List<GanttNode> nodesToRemove = new ArrayList<>();
				for (GanttNode node : row.getNodes()) {
					if (node instanceof CommitteeMeetingGanttNode) {
						CommitteeMeetingGanttNode cNode = (CommitteeMeetingGanttNode) node;
						// A meeting counts as empty when nothing points to it and its own
						// dependency list is null or empty.
						if (!cNode.isHasIncomingDependencies()
							&& CollectionUtil.isEmptyOrNull(cNode.getCommitteeDependencies())) {
							nodesToRemove.add(cNode);
						}
					}
				}
				// Removal changes the rows held in the fields, so the base drawing and any later
				// step see only the pruned nodes.
				row.getNodes().removeAll(nodesToRemove);
			}
		}
		// Pruning has to run before this call so removed meetings are never drawn.
		super.drawNodeDateRanges(context, ccf);
	}

	public void setStructureRoot(StructuredElement aStructureRoot) {
		this.structureRoot = aStructureRoot;
	}

	/**
	 * Draws the connection dependency.
	 */
	private void drawCommitteePath(GraphicsContext.ContentContext context, GanttNode sourceNode, GanttNode destNode, GanttChartCreatorFields cf) {
		// Lines to targets dated before the chart start are dropped entirely, even if the source
		// is visible.
		int theDestXPos = getXPos(cf, destNode.getDate(), false);
		if (theDestXPos < 0) { // do not draw anything for dates before the actual chart start
			return;
		}
		int theSourceXPos = getXPos(cf, sourceNode.getDate(), false);
		// Screen y grows downward, so a smaller yMin means the target sits above the source.
		// Example: source yMin 40, yMax 50, offset 3 and target yMin 10, yMax 20 give a line from
		// y 37 to the target bottom at 20; a lower target instead gets a line from source yMax
		// plus offset to its yMin.
		final boolean destHigher = destNode.getYMin() < sourceNode.getYMin();
		final int offset = (destHigher ? -1 : 1) * sourceNode.getOffset();
		final GeneralPath thePath = new GeneralPath();
		thePath.moveTo(theSourceXPos, (destHigher ? sourceNode.getYMin() : sourceNode.getYMax()) + offset);
		thePath.lineTo(theDestXPos, destHigher ? destNode.getYMax() : destNode.getYMin());

		// One-pixel line in the chart's dependency color, square caps and round joins.
		Graphics2D graphics = context.content();
		graphics.setColor(getChartConfig().getDependencyColor());
		graphics.setStroke(
			new BasicStroke(
				1,
				BasicStroke.CAP_SQUARE,
				BasicStroke.JOIN_ROUND,
				0));
		graphics.draw(thePath);
	}

}
