/*
 * Builds a scenario of committees once for the class, then assigns a governed issue to its element
 * VA Produkte and checks where its decision memos land. meetingOf reduces a memo to its meeting's
 * start day and its state, so the test can follow the chain of meetings and how it moves when the
 * planned date changes.
 */
package com.cyrarix.committee.model.meeting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.governedobject.GovernedIssue;
import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.knowledge.wrap.WrapperFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.text.SimpleDateFormat;

class MeetingCalculatorTest {

	private static final String ACTION =
		"action com.cyrarix.committee.layout.scripting.template.excel.handler.CreateScenarioTestHandler";

	/**
	 * Runs once before all tests; the scenario must report VA Produkte as a global and 16
	 * committees.
	 */
	@BeforeAll
	static void createScenario() {
		String output = Shell.run(ACTION + " Name=Produktausschüsse");
		assertTrue(output.contains("ok: Produktausschüsse (Scenario#") && output.contains("globals: {VA Produkte=ScenarioElement#")
			&& output.contains("Committee=16"), output);
	}

	/**
	 * Gives "day state" for the first memo of the named committee, with "-" as day when it has no
	 * meeting, and null when no memo matches.
	 */
	private static String meetingOf(GovernedIssue issue, String committee) {
		for (DecisionMemo memo : issue.getMemos()) {
			if (memo.getCommittee().getName().equals(committee)) {
				return (memo.getMeeting() == null ? "-" : new SimpleDateFormat("yyyy-MM-dd").format(memo.getMeeting().getStart())) + " "
					+ memo.getState().getName();
			}
		}
		return null;
	}

	@Test
	void refusesTheScenarioWithoutAName() {
		// Without Name the handler fails on the mandatory property and reports that nothing was
		// created.
		String output = Shell.run(ACTION);
		assertTrue(output.contains("failed: java.lang.IllegalArgumentException: Mandatory property 'Name'") && output.contains("created {}"), output);
	}

	@Test
	void allocatesTargetAndPredecessorChainAndMovesWithThePlannedDate() {
		Shell.run("open governedObjectFilter StructuredElement:Werk Nord", "open governedGrid", "press openNewGovernedIssue",
			"set name Produkt X", "set datePlanned 2017-03-01", "press newGovernedIssue", "open governedIssue GovernedIssue:Produkt X",
			"press switchToEdit", "set scenarioElements VA Produkte", "press applyGovernedIssue");
		// Takes the first GovernedIssue in the knowledge base, so Produkt X must be the first
		// found; the same object is read again after each change.
		GovernedIssue issue = (GovernedIssue) WrapperFactory.getWrappersByType("GovernedIssue", PersistencyLayer.getKnowledgeBase()).get(0);

		assertEquals(15, issue.getMemos().size());
		// The target VA Produkte meets on 2017-04-24 and each predecessor earlier, back to SK 1 on
		// 2017-03-28.
		assertEquals("2017-04-24 decisionMemo.state.automaticallyAssigned", meetingOf(issue, "VA Produkte"));
		assertEquals("2017-04-17 decisionMemo.state.automaticallyAssigned", meetingOf(issue, "PR-Ausschuss"));
		assertEquals("2017-04-07 decisionMemo.state.automaticallyAssigned", meetingOf(issue, "SK 2"));
		assertEquals("2017-03-28 decisionMemo.state.automaticallyAssigned", meetingOf(issue, "SK 1"));

		Shell.run("press switchToEdit", "set datePlanned 2017-06-01", "press applyGovernedIssue");
		assertEquals("2017-07-31 decisionMemo.state.automaticallyAssigned", meetingOf(issue, "VA Produkte"));

		Shell.run("press switchToEdit", "set datePlanned 2018-06-01", "press applyGovernedIssue");
		// Planned 2018-06-01 finds no meeting, so the memo stays open without one.
		assertEquals("- decisionMemo.state.automaticallyOpen", meetingOf(issue, "VA Produkte"));
	}
}
