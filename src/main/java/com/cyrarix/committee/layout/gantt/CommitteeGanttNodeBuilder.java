/*
 * Builds the Gantt nodes for committee chart rows and links them by decision dependencies.
 * handleDates fills one row at a time. For a committee row it adds a node per meeting, ordered by
 * start. If issues are shown, it adds a node per governed issue linked to the row's object. Each
 * node is also collected in the shared dependingNodes map under its business object.
 * fillDependencyData later reads that map: for every dependency-capable node that wraps a decision
 * target, it follows the target's active decision memos to the meeting nodes and attaches them to
 * predecessor nodes or to the node itself. A memo whose meeting has no node in the map only flags
 * the node.
 */
package com.cyrarix.committee.layout.gantt;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.col.MapUtil;
import com.cyrarix.committee.layout.gantt.nodes.CommitteeDependencyNodeData;
import com.cyrarix.committee.layout.gantt.nodes.CommitteeMeetingGanttNode;
import com.cyrarix.committee.layout.gantt.nodes.IssueGanttNode;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.decision.DecisionTarget;
import com.cyrarix.committee.model.governedobject.GovernedIssue;
import com.cyrarix.committee.model.governedobject.GovernedIssueCore;
import com.cyrarix.committee.model.governedobject.GovernedIssueManager;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.committee.model.scenario.ScenarioElement;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.ResourceProvider;
import com.cyrarix.layout.provider.MetaResourceProvider;
import com.cyrarix.layout.provider.ProxyResourceProvider;
import com.cyrarix.layout.tree.model.DefaultMutableTLTreeNode;
import com.cyrarix.meeting.model.Meeting;
import com.cyrarix.model.export.PreloadContext;
import com.cyrarix.reporting.chart.gantt.component.builder.GanttNodeBuilder;
import com.cyrarix.reporting.chart.gantt.model.GanttNode;
import com.cyrarix.reporting.chart.gantt.model.GanttObject;
import com.cyrarix.reporting.chart.gantt.model.GanttRow;
import com.cyrarix.reporting.chart.gantt.ui.GanttChartCreatorFields;
import com.cyrarix.tool.boundsec.commandhandlers.GotoHandler;

import java.awt.Color;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommitteeGanttNodeBuilder extends GanttNodeBuilder {
	
	/** Resource provider whose links are plain goto calls without security checks. */
	private static final ResourceProvider NO_SECURITY_RESOURCEPROVIDER = new ProxyResourceProvider(
		MetaResourceProvider.INSTANCE) {
		// Only the link is overridden; getTooltip and getImage, used by the node factories below,
		// come from the proxy.
		public String getLink(DisplayContext context, Object anObject) {
			return GotoHandler.getJSCallStatement(context, anObject, null);
		}
	};

	public static final Color DEFAULT_MEETING_COLOR = Color.ORANGE;

	/**
	 * Left empty, so nothing is preloaded before the rows are filled.
	 */
	protected void preloadData(GanttChartCreatorFields cf, PreloadContext preloadContext,
			DefaultMutableTLTreeNode rootNode) {
	}

	/**
	 * Only an inactive committee counts as finished; a null node or any other business object
	 * never does.
	 */
	protected boolean isFinished(DefaultMutableTLTreeNode anElement) {
		if (anElement == null)  {
			return false;
		}
		Object theBo = anElement.getBusinessObject();
		if (theBo instanceof Committee)  {
			return ! ((Committee)theBo).isActive();
		}
		return false;
	}

	protected void fillDependencyData(GanttChartCreatorFields cf,
																				Map<Object, List<GanttNode>> dependingNodes) {

		// Every node of every row is checked; only nodes that carry dependency data and wrap a
		// decision target get dependencies.
		for (GanttRow row : cf.getRows()) {
			for (GanttNode node : row.getNodes()) {
				if ((node instanceof CommitteeDependencyNodeData) && (node.getBusinessObject() instanceof DecisionTarget)) {
					handleGovernedIssue((DecisionTarget) node.getBusinessObject(), dependingNodes, (CommitteeDependencyNodeData) node);
				}
			}
		}
	}

	public void handleDates(final GanttChartCreatorFields cf,
			Map<Object, List<GanttNode>> dependingNodes, GanttRow row) {
		// Callers must pass CommitteeGanttChartCreatorFields; any other fields object fails this
		// cast with a ClassCastException.
		CommitteeGanttChartCreatorFields ccf = (CommitteeGanttChartCreatorFields) cf;

		// Meetings are handled before issues; both add nodes to the row and to dependingNodes, and
		// both widen the row's range through adjustNodeDates.
		handleCommittee(ccf, dependingNodes, row);
		handleIssues(ccf, dependingNodes, row);

		finalAdjustNodeDate(row, row.getEndDate());
	}

	protected void handleCommittee(CommitteeGanttChartCreatorFields cf,
			Map<Object, List<GanttNode>> dependingNodes, GanttRow row) {
		if (row.getBusinessObject() instanceof Committee) {
			Committee committee = (Committee) row.getBusinessObject();
			handleMeetings(cf, dependingNodes, committee, row);
		}
	}

	protected void handleMeetings(final CommitteeGanttChartCreatorFields cf,
			Map<Object, List<GanttNode>> dependingNodes, Committee committee, final GanttRow row) {

		// The comparator needs every meeting to have a start date; sorting makes the nodes go into
		// the row in chronological order.
		List<CommitteeMeeting> theMeetings = CollectionUtil.toList(committee.getMeetings());

		if (theMeetings.size() > 0) {
			Collections.sort(theMeetings, new Comparator<CommitteeMeeting>() {
				@Override
				public int compare(CommitteeMeeting o1, CommitteeMeeting o2) {
					return o1.getStart().compareTo(o2.getStart());
				}
			});
			handleMeetings(cf, dependingNodes, theMeetings, row);
		}
	}

	protected void handleMeetings(CommitteeGanttChartCreatorFields cf,
			Map<Object, List<GanttNode>> dependingNodeDatas, List<CommitteeMeeting> meetings,
			GanttRow row) {
		for (CommitteeMeeting meeting : meetings) {
			// With empty meetings hidden, a meeting without decision memos gets no node and also
			// does not touch the row's date range.
			if (!cf.showEmptyMeetings() && meeting.getDecisionMemos().isEmpty()) {
				continue;
			}
			Date theDate = meeting.getStart();

			// Called before the window check, so meetings outside the chart's time frame still
			// reach adjustNodeDates.
			row.adjustNodeDates(theDate);

			if (isInInvervall(cf, theDate)) {

				GanttNode meetingNode = createMeetingNode(row, meeting, theDate);
				row.getNodes().add(meetingNode);

				// Keyed by the meeting, so that handleGovernedIssue and handleDecisionMemo can
				// reach this node through memo.getMeeting().
				MapUtil.addObject(dependingNodeDatas, meeting, meetingNode);

				meetingNode.setColor(getMeetingColor(meeting));
			}
		}
	}

	protected void handleIssues(CommitteeGanttChartCreatorFields cf,
			Map<Object, List<GanttNode>> dependingNodeDatas, GanttRow row) {
		// Issues are added only when they are switched on and the manager supports linked objects
		// for this row's business object.
		if (cf.showIssues()
			&& GovernedIssueManager.getInstance().supportsLinkedObjects(row.getBusinessObject())) {
			Collection<GovernedIssue> issues =
					GovernedIssueManager.getInstance().getLinkedObjects(row.getBusinessObject());
			for (GovernedIssueCore theIssue: issues) {
				// A null planned date still goes to adjustNodeDates, but isInInvervall rejects it,
				// so that issue gets no node.
				Date theDate = theIssue.getDatePlanned();
				row.adjustNodeDates(theDate);
				if (isInInvervall(cf, theDate)) {

					GanttNode issueNode = createIssueNode(row, theIssue, theDate);
					row.getNodes().add(issueNode);

					MapUtil.addObject(dependingNodeDatas, theIssue, issueNode);
				}
			}
		}
	}

	protected GanttNode createIssueNode(GanttRow row, GovernedIssueCore issue, Date date) {
		GanttNode node = createNodeData(row, issue);
		node.setName(issue.getName());
		node.setDate(date);
		node.setGoto(NO_SECURITY_RESOURCEPROVIDER, issue);
		node.setTooltip(NO_SECURITY_RESOURCEPROVIDER.getTooltip(issue));
		node.setImagePath(NO_SECURITY_RESOURCEPROVIDER.getImage(issue, null));
		// Issue nodes always get red; meeting nodes get their color in handleMeetings from
		// getMeetingColor.
		node.setColor(Color.RED);
		return node;
	}

	protected GanttNode createMeetingNode(GanttRow row, CommitteeMeeting meeting, Date date) {
		GanttNode node = createNodeData(row, meeting);
		// Meeting nodes carry no label; the tooltip and image identify them.
		node.setName("");
		node.setDate(date);
		node.setGoto(NO_SECURITY_RESOURCEPROVIDER, meeting);
		node.setTooltip(NO_SECURITY_RESOURCEPROVIDER.getTooltip(meeting));
		node.setImagePath(NO_SECURITY_RESOURCEPROVIDER.getImage(meeting, null));
		return node;
	}

	/**
	 * Both bounds are exclusive, so a date equal to the from or to time gets no node; nor does a
	 * missing date.
	 */
	protected boolean isInInvervall(GanttChartCreatorFields cf, Date date) {
		// For example, a date one millisecond after getTimeFrom passes, while a date exactly equal
		// to getTimeFrom or getTimeTo fails.
		return date != null && date.after(cf.getTimeFrom()) && date.before(cf.getTimeTo());
	}

	protected void finalAdjustNodeDate(GanttRow row, Date maxDate) {
		// A row with no end date, or whose end equals its start, loses both dates. For example, a
		// row whose adjustments all used one single date ends with null start and null end.
		if (maxDate == null || maxDate.equals(row.getStartDate())) {
			row.setStartDate(null);
			row.setEndDate(null);
		}
	}

	/**
	 * Subclasses can override this; here every meeting gets DEFAULT_MEETING_COLOR.
	 */
	protected Color getMeetingColor(Meeting meeting) {
		return DEFAULT_MEETING_COLOR;
	}

	@Override
	protected GanttNode createNodeData(GanttRow row, Object businessObject) {
		
		// Issues and committee meetings get their own node types, which handleDecisionMemo relies
		// on when it casts meeting lists; any other object falls back to the base node.
		if (businessObject instanceof GovernedIssueCore) {
			return new IssueGanttNode(row, (GovernedIssueCore) businessObject);
		} else if (businessObject instanceof CommitteeMeeting) {
			return new CommitteeMeetingGanttNode(row, businessObject);
		} else {
			return super.createNodeData(row, businessObject);
		}

	}

	protected void handleGovernedIssue(DecisionTarget issue,
			Map<Object, List<GanttNode>> dependingNodes, CommitteeDependencyNodeData node) {
		// First pass: each memo with both a meeting and a scenario element maps that element to
		// its meeting's node. If the meeting has several nodes, the last in the list is kept. The
		// second pass then resolves dependencies with the complete map.
		Map<ScenarioElement, GanttObject> elementMap = new HashMap<ScenarioElement, GanttObject>();
		Set<DecisionMemo> memos = getAllActiveDecisionMemos(issue);

		for (DecisionMemo memo : memos) {
			CommitteeMeeting meeting = memo.getMeeting();
			ScenarioElement element = memo.getScenarioElement();

			if (meeting != null && element != null) {
				List<GanttNode> nodes = dependingNodes.get(meeting);
				if (nodes != null) {
					for (GanttObject ganttObject : nodes) {
						elementMap.put(element, ganttObject);
					}
				}
			}
		}

		for (DecisionMemo theMemo : memos) {
			handleDecisionMemo(node, dependingNodes, elementMap, theMemo);
		}
	}

	@SuppressWarnings("unchecked")
	protected void handleDecisionMemo(final CommitteeDependencyNodeData node,
			Map<Object, List<GanttNode>> dependingNodes, Map<ScenarioElement, GanttObject> scenarioMap, DecisionMemo memo) {
		CommitteeMeeting meeting = memo.getMeeting();
		ScenarioElement element = memo.getScenarioElement();

		// The cast holds because only createMeetingNode stores nodes under a meeting key, and
		// createNodeData builds CommitteeMeetingGanttNode for meetings.
		List<CommitteeMeetingGanttNode> ganttObjects = (List<CommitteeMeetingGanttNode>) (List<?>) dependingNodes.get(meeting);

		if (ganttObjects != null) {
			for (CommitteeMeetingGanttNode otherNode : ganttObjects) {
				// If the memo's scenario element leads to predecessor nodes, the meeting node is
				// attached to each of them. Otherwise it is attached to the row node being
				// processed.
				Set<CommitteeDependencyNodeData> predecNodes = (element != null) ? findPredecessorNodes(element, scenarioMap) : null;
				if (! CollectionUtil.isEmptyOrNull(predecNodes)) {
					for (CommitteeDependencyNodeData thePredecessor: predecNodes) {
						addCommitteeDependencies(otherNode, thePredecessor);
					}
				} else {
					addCommitteeDependencies(otherNode, node);
				}
			}
		} else {
			// The memo's meeting has no node, because it was filtered out, lies outside the time
			// frame or belongs to no shown row, so only the flag is set.
			node.setHasInvisibleMSDeps(true);
		}
	}

	/**
	 * Records the meeting node on the dependency holder and marks the meeting node as a dependency
	 * target.
	 */
	protected void addCommitteeDependencies(CommitteeMeetingGanttNode node, CommitteeDependencyNodeData dependency) {
		dependency.getCommitteeDependencies().add(node);
		node.setHasIncomingDependencies(true);
	}

	/**
	 * Recursive walk over getSuccessors: a successor mapped to a dependency node is collected and
	 * ends that branch, and an unmapped one is searched further. Example: A to B (unmapped) to C
	 * (mapped to N) gives {N}.
	 */
	protected Set<CommitteeDependencyNodeData> findPredecessorNodes(ScenarioElement element, Map<ScenarioElement, GanttObject> elementMap) {
		Set<CommitteeDependencyNodeData> result = new HashSet<CommitteeDependencyNodeData>();
		for (ScenarioElement theElement : element.getSuccessors()) {
			GanttObject ganttObject = elementMap.get(theElement);
			if (ganttObject instanceof CommitteeDependencyNodeData) {
				result.add((CommitteeDependencyNodeData) ganttObject);
			} else {
				result.addAll(findPredecessorNodes(theElement, elementMap));
			}
		}
		return result;
	}

	/**
	 * The set drops duplicate memos; iteration order is not kept.
	 */
	protected Set<DecisionMemo> getAllActiveDecisionMemos(DecisionTarget object) {
		Set<DecisionMemo> memos = new HashSet<DecisionMemo>();
		memos.addAll(object.getActiveMemos());
		return memos;
	}

}
