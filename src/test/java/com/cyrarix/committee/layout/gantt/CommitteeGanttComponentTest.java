/*
 * Builds the shared scenario once and narrows the gantt filter to a fixed three-month window
 * before any test runs. chart() changes one filter property and reopens the chart, and the
 * property stays set for later calls until a test resets it. One test checks nodes and dependency
 * lines under the issue and empty-meeting switches. The other checks the marker for an inactive
 * committee and expects a new chart object after a meeting edit.
 */
package com.cyrarix.committee.layout.gantt;

import static com.cyrarix.committee.layout.meeting.CommitteeMeetingComponentTest.scenarioIssue;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;
import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.mig.html.layout.Layout;
import com.cyrarix.reporting.chart.gantt.component.GanttComponent;
import com.cyrarix.reporting.chart.gantt.ui.GanttChart;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommitteeGanttComponentTest {

	@BeforeAll
	static void createScenario() {
		scenarioIssue();
		// The window set here is shared by both tests; the scenario can be made only once per run,
		// so it sits in BeforeAll.
		Shell.run("open committeeGanttFilter StructuredElement:Konzern", "set propertyTimeFrom 2017-02-01", "set propertyTimeTo 2017-04-30");
	}

	/**
	 * Returns the whole shell output; the changed property is left on the filter for the next
	 * call.
	 */
	private static String chart(String property, String value) {
		return Shell.run("open committeeGanttFilter StructuredElement:Konzern", "set " + property + " " + value, "open committeeGantt");
	}

	@Test
	void drawsTheMeetingsOfTheIssueWithTheirDependencies() {
		// An issue without a planned date gets no node.
		Shell.run("open governedObjectFilter StructuredElement:Werk Nord", "open governedGrid", "press openNewGovernedIssue",
			"set name Ohne Termin", "press newGovernedIssue");
		// The issue created just before has no planned date and must not get a node, while the
		// scenario issue gets one under its element, each committee has meeting nodes, and
		// dependency lines are drawn.
		String issues = chart("propertyShowIssues", "true");
		assertTrue(issues.contains("    Werk Nord\n      node 2017-03-01 Produkt X\n")
			&& issues.contains("  VA Produkte\n    node 2017-04-24 VA Produkte committee.meeting.state.init\n")
			&& issues.contains("  SK 1\n    node 2017-03-28 SK 1") && !issues.contains("dependency lines: 0 pixels"), issues);

		// The issue switch is still on from the previous call; empty meetings add a span for the
		// committee and meeting nodes that carry no issue.
		String empty = chart("propertyShowEmptyMeetings", "true");
		assertTrue(empty.contains("  VA Produkte span 2016-")
			&& empty.contains("    node 2017-02-27 VA Produkte committee.meeting.state.init\n    node 2017-03-27 VA Produkte"), empty);

		// With issues off, the issue node disappears and no dependency line is drawn.
		String without = chart("propertyShowIssues", "false");
		assertTrue(!without.contains("Produkt X") && without.contains("dependency lines: 0 pixels"), without);
		// Hides empty meetings again for the other test; the issue switch stays off.
		Shell.run("open committeeGanttFilter StructuredElement:Konzern", "set propertyShowEmptyMeetings false");
	}

	@Test
	void marksInactiveCommitteesAndRedrawsWhenAMeetingChanges() {
		// The component is fetched before the edits so its chart can be compared by identity
		// before and after.
		GanttComponent gantt = (GanttComponent) Layout.getComponent("committeeGantt");
		Shell.run("open committee Committee:E-Kreis", "press switchToEdit", "set isActive false", "press applyCommittee", "open committeeGantt");
		GanttChart before = gantt.getGraphicData();
		assertTrue(before.getText().contains("\nE-Kreis [finished]\n"), before.getText());

		Wrapper meeting = WrapperFactory.getWrappersByType("Meeting", PersistencyLayer.getKnowledgeBase()).get(0);
		Shell.run("open committeeMeeting_content Meeting#" + meeting.tHandle().getObjectName(), "press switchToEdit", "set location Raum 4",
			"press applyMeeting");
		// assertNotSame demands only a new chart object, not different content.
		assertNotSame(before, gantt.getGraphicData());
	}
}
