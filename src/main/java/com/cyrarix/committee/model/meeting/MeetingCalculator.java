package com.cyrarix.committee.model.meeting;

import com.cyrarix.basic.DateUtil;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.decision.DecisionTarget;
import com.cyrarix.committee.model.scenario.ScenarioElement;
import com.cyrarix.committee.util.CommitteeUtil;
import com.cyrarix.meeting.model.Meeting;
import com.cyrarix.util.error.TopLogicException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class calculates CommitteeMeeting allocations for a DecisionTarget
 *
 */
public class MeetingCalculator {
	
	/**
	 * Dependency graph over one issue's memos. Each edge runs from a memo to its successor and
	 * carries the advance in working days.
	 */
	public static class Graph {
		
		private final Collection<Node> nodes;

		public Graph(Collection<Node> nodes) {
			this.nodes = nodes;
		}
		
		/**
		 * This method removes all nodes, where the corresponding 
		 * memo is skipped.
		 */
		public void removeSkippedNodes() {
			// Nodes are collected and removed after the loop so that the collection is not changed
			// while it is being iterated. node.remove() still rewires the neighbours straight
			// away, so the edges of the remaining nodes no longer contain skipped nodes.
			List<Node> toRemove = new ArrayList<>();
			for (Node node : nodes) {
				if (node.memo.isSkipped()) {
					toRemove.add(node);
					node.remove();
				}
			}
			nodes.removeAll(toRemove);
		}
		
		/**
		 * This method calculates allocations from CommitteeMeetings to the memos of this graph.
		 */
		public void calculateAllocations() {
			// getAnchors marks manually assigned nodes as done. If there are none, the calculation
			// starts from the Zielgremien instead. If both sets are empty, no node gets a meeting.
			Collection<Node> anchors = getAnchors(); // Anchors supply the first calculated nodes
			if (anchors.isEmpty()) {
				Collection<Node> zielgremien = getZielgremien();
				for( Node ziel : zielgremien) {
					ziel.handleZielgremium();
				}
				anchors.addAll(zielgremien);
			}
			if (! anchors.isEmpty()) {
				boolean done = false;
				int count = 0;
				// Each round spreads results outward from every node that is done so far. Nodes
				// that cannot be reached from any anchor are never finished, so the loop runs out
				// its 100 rounds and then throws.
				do {
					calculateForAnchors(anchors);
					anchors = getCalculatedNodes();
					done = anchors.size() == nodes.size();
					count++;
				} while (! done && count < 100);
				if (count > 99) {
					// nodes is non-empty here, because anchors came from it.
					throw new TopLogicException(this.getClass(), "Could not calculate CommitteeMeetings for issue " + nodes.iterator().next().memo.getTarget());
				}
			}
		}

		private Collection<Node> getCalculatedNodes() {
			Collection<Node> calculated = new ArrayList<>();
			for( Node node : nodes) {
				if (node.calculationDone) {
					calculated.add(node);
				}
			}
			return calculated;
		}
		
		private void calculateForAnchors(Collection<Node> anchors) {
			// All predecessor chains are walked before any successor chain, so successors are
			// calculated with their predecessors already settled.
			for (Node anchor : anchors) {
				handlePredecessorsRecursively(anchor);
			}
			for (Node anchor : anchors) {
				handleSuccessorsRecursively(anchor);
			}
		}

		private void handleSuccessorsRecursively(Node anchor) {
			for (Node parent : anchor.successors.keySet()) {
				// Recursion stops at nodes that are already done, which also ends it on cycles.
				if ( ! parent.calculationDone) {
					parent.calculateAsSuccessor();
					handleSuccessorsRecursively(parent);
				}
			}
		}

		private void handlePredecessorsRecursively(Node anchor) {
			for (Node child : anchor.predecessors.keySet()) {
				if (! child.calculationDone) {
					child.calculateAsPredecessor();
					handlePredecessorsRecursively(child);
				}
			}
		}

		private Collection<Node> getZielgremien() {
			Collection<Node> zielgremien = new ArrayList<>();
			for (Node node : nodes) {
				if (node.isZielgremium()) {
					zielgremien.add(node);
				}
			}
			return zielgremien;
		}

		private Collection<Node> getAnchors() {
			Collection<Node> anchors = new ArrayList<>();
			for (Node node : nodes) {
				if (node.memo.isManualAssigned()) {
					anchors.add(node);
					node.calculationDone = true;
				}
			}
			return anchors;
		}
		
		/**
		 * @return a map mapping {@link DecisionMemo}s to calculated {@link CommitteeMeeting}s
		 */
		public Map<DecisionMemo, CommitteeMeeting> getResultMap() {
			Map<DecisionMemo, CommitteeMeeting> res = new HashMap<>();
			for (Node node : nodes) {
				res.put(node.memo, node.calculatedMeeting);
			}
			return res;
		}
		
	}
	
	public static class Node {
		
		/**
		 * Created during setup of the node set. Final.
		 */
		private final DecisionMemo memo;
		/**
		 * Successors and their respective distances.
		 * Intially built, during Graph.removeSkippedNodes(), 
		 * predecessors and successors are adapted dynamically so as not to contain any skipped nodes.
		 */
		private Map<Node, Integer> successors;
		/**
		 * Predecessors and their respective distances.
		 * Intially built, during Graph.removeSkippedNodes(),
		 * predecessors and successors are adapted dynamically so as not to contain any skipped nodes.
		 */
		private Map<Node, Integer> predecessors;
		
		/**
		 * Result of the allocation calculation.
		 */
		private CommitteeMeeting calculatedMeeting;
		/**
		 * Flag to indicate whether the calculation is done and the calculatedMeeting is final.
		 */
		private boolean calculationDone;

		/**
		 * Memos that are not manually assigned start out undone and without a meeting.
		 */
		Node(DecisionMemo memo) {
			this.memo = memo;
			this.predecessors = new HashMap<>();
			this.successors = new HashMap<>();
			this.calculationDone = false;
			// manually assigned memos determine the result instead of being calculated
			if (memo.isManualAssigned()) {
				this.calculationDone = true;
				this.calculatedMeeting = memo.getMeeting();
			}
		}
		
		/**
		 * Keeps both directions in step, so every successor entry has a matching predecessor entry
		 * with the same distance. A second call for the same pair overwrites the distance.
		 */
		void addSuccessor(Node successor, int distance) {
			this.successors.put(successor, distance);
			successor.addPredecessor(this, distance);
		}

		private void addPredecessor(Node predecessor, int distance) {
			this.predecessors.put(predecessor, distance);
		}

		private Date getMeetingDate() {
			if (calculatedMeeting != null) {	
				// Distances are counted from the end of a meeting, not its start.
				return calculatedMeeting.getEnd();
			}
				return null;
		}
		
		/**
		 * @return true if the node's memo is linked to a zielscenarioElement, false otherwise
		 */
		private boolean isZielgremium() {
			return getZielScenarioElements().contains(memo.getScenarioElement());
		}
		
		/**
		 * @return a collection of zielScenarioElements to which this represented memo's proIssue is linked
		 */
		private Collection<ScenarioElement> getZielScenarioElements() {
			DecisionTarget issue = getTarget();
			if (issue != null) { // This should always be the case anyway
				return issue.getTargetScenarioElements();
			}
			throw new RuntimeException("Do not know how to get ZielScenarioElemente from " + null );
		}

		/**
		 * If called on an automatic memo on a zielgremium, the calculated CommitteeMeeting is set.
		 */
		void handleZielgremium() {
			if (memo.isAutomaticOrNull()) {
				Date targetDate = getTargetDate();
				// Unboxing throws a NullPointerException when the registration deadline is null.
				// Fractional days are truncated.
				Double vorlauf = getCommittee().getRegistrationDeadline();
				Date earliestMeetingDate = CommitteeUtil.addWorkingDays(
					targetDate, vorlauf.intValue());
				calculatedMeeting = getFirstMeetingAfter(earliestMeetingDate);
			} else {
				this.calculatedMeeting = memo.getMeeting();
			}
			this.calculationDone = true;
		}
		
		/**
		 * @param aDate
		 * @return the first available CommitteMeeting after (or at) the given date in the Committee referenced by this node
		 */
		private CommitteeMeeting getFirstMeetingAfter(Date aDate) {
			// A null date means no bound, so no meeting is chosen.
			if (aDate == null) {
				return null;
			}
			Meeting found = null;
			Date earliest = aDate;
			// Picks the meeting whose start is the fewest days on or after aDate. On a tie the
			// first one iterated wins. Example: with aDate on a Monday and meetings on Wednesday
			// and the following Monday, Wednesday (diff 2) is chosen. The result is null if no
			// meeting starts on or after aDate.
			int minDiff = 10000;
			for (Meeting possible : getCommittee().getMeetings()) {
				Date start = possible.getStart();
				int dayDiff = DateUtil.dayDiff(earliest, start, 1);
				if (dayDiff >= 0 && dayDiff < minDiff) {
					minDiff = dayDiff;
					found = possible;
				}
			}
			// Every meeting of the committee must be a CommitteeMeeting, otherwise this cast
			// fails.
			return (CommitteeMeeting) found;
		}

		/**
		 * @param aDate
		 * @return the last available CommitteMeeting before (or at) the given date
		 */
		private CommitteeMeeting getFirstMeetingBefore(Date aDate) {
			if (aDate == null) {
				return null;
			}
			Meeting found = null;
			Date latest = aDate;
			// Mirror of getFirstMeetingAfter: picks the latest meeting that starts on or before
			// aDate.
			int minDiff = 10000;
			for (Meeting possible : getCommittee().getMeetings()) {
				Date start = possible.getStart();
				int dayDiff = DateUtil.dayDiff(start, latest, 1);
				if (dayDiff >= 0 && dayDiff < minDiff) {
					minDiff = dayDiff;
					found = possible;
				}
			}
			return (CommitteeMeeting) found;
		}

		/**
		 * @return the calculated Date on which the most recent meeting on this memo, if it were a Zielgremium, must occur.
		 */
		private Date getTargetDate() {
			return getTarget().getDeadlineForLastMeeting();
		}

		private Date getMax(Date date1, Date date2) {
			// A null argument counts as no bound, so the other value wins. Two nulls give null.
			if (date1 == null) {
				return date2;
			} else if (date2 == null) {
				return date1;
			}
			if (date1.after(date2)) {
				return date1;
			} else {
				return date2;
			}
		}
		
		private Date getMin(Date date1, Date date2) {
			if (date1 == null) {
				return date2;
			} else if (date2 == null) {
				return date1;
			}
			if (date1.after(date2)) {
				return date2;
			} else {
				return date1;
			}
		}

		/**
		 * @return the committee to which the memo belongs
		 */
		private Committee getCommittee() {
			ScenarioElement scenarioElement = memo.getScenarioElement();
			return scenarioElement.getCommittee();
		}

		/**	
		 * @return the target issue for this node's memo.
		 */
		private DecisionTarget getTarget() {
			return memo.getTarget();
		}
		
		@Override
		public String toString() {
			Object startOrNone;
			if (calculatedMeeting == null) {
				startOrNone = "None";
			} else {
				startOrNone = calculatedMeeting.getStart();
			}
			return "Scenario: " + memo.getScenarioElement().getName() + " meeting " + startOrNone;
		}

		/**
		 * Calculates the meeting for this node from its already calculated successor nodes.
		 */
		void calculateAsPredecessor() {
			List<Node> calculatedParents = new ArrayList<>();
			for (Node parent : successors.keySet()) {
				if (parent.calculationDone) {
					calculatedParents.add(parent);
				}
			}
			
			// The node stays undone so that a later round can retry it.
			if (calculatedParents.isEmpty()) {
				return; // Nothing to do yet due to unknown calculation
			}
			
			// The meeting has to come before every calculated successor by that successor's
			// advance. Example: successors ending on days 20 and 30, each with an advance of 5
			// working days, bound the meeting to at most 5 working days before day 20. If no
			// successor has a date, the node is still marked done, with a null meeting.
			Date earliest = null;
			for (Node suc : calculatedParents) {
				Date date = suc.getMeetingDate();
				if (date != null) {
					Integer advance = this.successors.get(suc);
					date = CommitteeUtil.addWorkingDays(date, -1 * advance.intValue()); // advance days before the parent
					earliest = getMin(date, earliest);
				}
			}
			
			calculatedMeeting = getFirstMeetingBefore(earliest);
			calculationDone = true;
		}
		
		/**
		 * Calculates the meeting for this node from its already calculated predecessor nodes.
		 */
		void calculateAsSuccessor() {
			List<Node> calculatedChildren = new ArrayList<>();
			for (Node child : predecessors.keySet()) {
				if (child.calculationDone) {
					calculatedChildren.add(child);
				}
			}
			if (calculatedChildren.isEmpty()) {
				return; // Nothing to do yet due to unknown calculation
			}

			// The latest bound wins, so every calculated predecessor's end plus its advance has
			// been reached.
			Date latest = null;
			for (Node predecessor : calculatedChildren) {
				Date date = predecessor.getMeetingDate();
				if (date != null) {	// In case the predecessor has no meeting we can do nothing.
					Integer advance = this.predecessors.get(predecessor);
					date = CommitteeUtil.addWorkingDays(date, advance);
					latest = getMax(date, latest);
				}
			}
			
			calculatedMeeting = getFirstMeetingAfter(latest);
			calculationDone = true;
		}

		/**
		 * removes this node and implements transitivity, i.e. all of 
		 * its predecessors are set as predecessors for all of its successors.
		 */
		void remove() {
			
			// This node is first detached from all of its neighbours. Its own maps stay intact and
			// drive the reconnection below.
			for (Node successor : successors.keySet()) {
				successor.removePredecessor(this);
			}
			for (Node predecessor : predecessors.keySet()) {
				predecessor.removeSuccessor(this);
			}
			
			for (Node predecessor : predecessors.keySet()) {
				for (Node successor : successors.keySet()) {
					// Each new edge takes over the distance from this node to the successor. A
					// predecessor that already had that edge gets its distance overwritten.
					predecessor.addSuccessor(successor, successors.get(successor));
				}
			}
		}

		private void removeSuccessor(Node node) {
			Integer remove = successors.remove(node);
			if (remove == null) {
				// Thrown when the two maps are out of step, which addSuccessor is meant to
				// prevent.
				throw new TopLogicException(this.getClass(), 
						"Tried to remove a successor " + node + " which was not a predecessor of " + this);
			}
		}

		private void removePredecessor(Node node) {
			Integer remove = predecessors.remove(node);
			if (remove == null) {
				throw new TopLogicException(this.getClass(), 
						"Tried to remove a predecessor " + node + " which was not a predecessor of " + this);
			}
		}

	}
	
	public static MeetingCalculator INSTANCE = new MeetingCalculator();
	
	public void calculateAndSetAllocations(DecisionTarget anIssue) {
		// The result map also contains null meetings for nodes that got none.
		for (Map.Entry<DecisionMemo, CommitteeMeeting> entry : calculateAllocations(anIssue).entrySet()) {
			DecisionMemo memo = entry.getKey();
			// Manually handled memos are never overwritten here. Only automatic (or unset) memos
			// are.
			if (memo.isAutomaticOrNull()) {
				CommitteeMeeting meeting = entry.getValue();
				memo.setMeeting(meeting);
				String newState;
				if (meeting != null) {
					newState = "decisionMemo.state.automaticallyAssigned";
				} else {
					newState = "decisionMemo.state.automaticallyOpen";
				}
				memo.setState(newState);
			}
		}
	}

	/**
	 * @param anIssue, a DecisionTarget
	 * @return a Map of key-value-pairs of allocations, of which the keys are the
	 *  available DecisionMemos and the corresponding values are the allocated
	 *  CommitteeMeetings for them
	 */
	private Map<DecisionMemo, CommitteeMeeting> calculateAllocations(DecisionTarget anIssue) {
		Map<DecisionMemo, MeetingCalculator.Node> memoMap = getMemoMap(anIssue.getMemos());
		Graph graph = createGraph(memoMap);
		graph.calculateAllocations();
		return graph.getResultMap();
	}
	
	private Graph createGraph(Map<DecisionMemo, Node> memoMap) {
		for (Map.Entry<DecisionMemo, MeetingCalculator.Node> entry : memoMap.entrySet()) {
			createSuccessors(entry.getKey(), entry.getValue(), memoMap);
		}
		Graph graph = new Graph(memoMap.values());
		graph.removeSkippedNodes();
		
		return graph;
	}
	
	private void createSuccessors(DecisionMemo memo, Node node, Map<DecisionMemo, Node> memoMap) {
		for ( DecisionMemo successor : memo.getSuccessors()) {
			node.addSuccessor(memoMap.get(successor),getDistance(memo, successor));
		}
	}

	private int getDistance(DecisionMemo memo, DecisionMemo successor) {
		ScenarioElement sourceElement = memo.getScenarioElement();
		ScenarioElement successorElement = successor.getScenarioElement();
		// The long advance is narrowed to int.
		Long advance = sourceElement.getScenarioConnection(successorElement).getAdvance();
		return advance.intValue();
	}
	
	private Map<DecisionMemo, Node> getMemoMap(Collection<DecisionMemo> memos) {
		Map<DecisionMemo, Node> memoMap = new HashMap<>();
		for (DecisionMemo memo : memos) {
			// The graph holds only non-manual memos. Manually assigned ones still appear and act
			// as anchors.
			if (! memo.isManual()) {	// only build nodes of automatic memos
				memoMap.put(memo, new Node(memo));
			}
		}
		return memoMap;
	}
	
	public void calculateAndSetAllocations(CommitteeMeeting aMeeting) {
		Committee commitee = aMeeting.getCommittee();
		// A set, so each issue is recalculated once, even when several of its memos are in this
		// committee.
		Set<DecisionTarget> targets = new HashSet<>();
		
		for (DecisionMemo memo : commitee.getDecisionMemos()) {
			if (memo.isAutomatic()) {
				targets.add(memo.getTarget());
			}
		}
		for (DecisionTarget target : targets) {
			calculateAndSetAllocations(target);
		}
	}
	

}
