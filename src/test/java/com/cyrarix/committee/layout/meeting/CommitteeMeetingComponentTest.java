/*
 * Holds helpers that other tests import. agenda() builds a four-week meeting series and fills its
 * first meeting with three items. scenarioIssue() runs the scenario handler and links an issue to
 * a committee. meetings() returns a committee's meetings sorted by start. The tests here cover
 * agenda times, edits and limits, the memo states that follow the meeting state, reallocation
 * after a start change, and deletion.
 */
package com.cyrarix.committee.layout.meeting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;
import com.cyrarix.committee.model.committee.CommitteeFactory;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.governedobject.GovernedIssue;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.knowledge.wrap.WrapperFactory;

import org.junit.jupiter.api.Test;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class CommitteeMeetingComponentTest {

	/**
	 * A committee with a series of meetings on the four Wednesdays of the four weeks from tomorrow
	 * on, 9 to 10; the first is opened with three agenda items of 20, 30 and 25 minutes.
	 */
	public static CommitteeMeeting agenda(String committee) {
		// The series runs from tomorrow through 27 days later, 28 days in all; the first meeting
		// by start is returned, and its content screen is left open for the caller.
		LocalDate from = LocalDate.now().plusDays(1);
		Shell.run("open newCommittee -", "set name " + committee, "set context Werk Nord", "press newCommittee",
			"open committeeFilter StructuredElement:Werk Nord", "open committeeGrid", "select " + committee, "press openMeetingSeries",
			"set days day3Wed4", "set from " + from, "set to " + from.plusDays(27), "set start 09:00", "set end 10:00", "press createMeetingSeries");
		CommitteeMeeting meeting = meetings(committee).get(0);
		Shell.run("open committeeMeeting_content Meeting#" + meeting.tHandle().getObjectName());
		// Duration trace: 20 for the first item, then 20 becomes 30 for the second, and 30 becomes
		// 25 for the third.
		int duration = 20;
		for (String name : new String[] { "Thema A", "Thema B", "Thema C" }) {
			Shell.run("press openNewAgendaItem", "set name " + name, "set duration " + duration, "press CreateAgendaItemCommand");
			duration = duration == 20 ? 30 : 25;
		}
		return meeting;
	}

	/**
	 * The issue "Produkt X", planned for 2017-03-01, with the memos that the scenario of the test
	 * handler allocates; the scenario can be made once per run.
	 */
	public static GovernedIssue scenarioIssue() {
		// The handler action must run before the issue is linked to the scenario committee, and it
		// may run only once per run.
		Shell.run("action com.cyrarix.committee.layout.scripting.template.excel.handler.CreateScenarioTestHandler Name=Automatik",
			"open governedObjectFilter StructuredElement:Werk Nord", "open governedGrid", "press openNewGovernedIssue", "set name Produkt X",
			"set datePlanned 2017-03-01", "press newGovernedIssue", "open governedIssue GovernedIssue:Produkt X", "press switchToEdit",
			"set scenarioElements VA Produkte", "press applyGovernedIssue");
		// Finds the issue by name among all GovernedIssue wrappers; get() throws if no such issue
		// exists.
		return (GovernedIssue) WrapperFactory.getWrappersByType("GovernedIssue", PersistencyLayer.getKnowledgeBase()).stream()
			.filter(issue -> issue.getName().equals("Produkt X")).findFirst().get();
	}

	public static List<CommitteeMeeting> meetings(String committee) {
		// Uses the first committee with the name; sorting by start makes index 0 the earliest
		// meeting.
		return CommitteeFactory.getInstance().getCommitteesByName(committee).get(0).getMeetings().stream()
			.sorted(Comparator.comparing(CommitteeMeeting::getStart)).collect(Collectors.toList());
	}

	@Test
	void showsTheAgendaWithNumbersAndTimes() {
		agenda("Zeitrat");

		String output = Shell.run("show");
		// Start times add up from 09:00: plus 20 gives 09:20, plus 30 gives 09:50, plus 25 gives
		// 10:15, which passes the 10:00 end, so only the third item is overdue.
		assertTrue(output.contains("1: _topNr=1 name=Thema A _duration=20 _estimatedStart=09:00 _estimatedEnd=09:20 _isOverdue=false")
			&& output.contains("2: _topNr=2 name=Thema B _duration=30 _estimatedStart=09:20 _estimatedEnd=09:50 _isOverdue=false")
			&& output.contains("3: _topNr=3 name=Thema C _duration=25 _estimatedStart=09:50 _estimatedEnd=10:15 _isOverdue=true"), output);
	}

	@Test
	void storesDurationsCommentsAndOrderAndRefusesLongDurations() {
		CommitteeMeeting meeting = agenda("Ordnungsrat");

		String refused = Shell.run("press switchToEdit", "set fieldTOPs/1/_duration 1000", "press applyMeeting");
		// 1000 lies above the allowed 0 to 999, so the apply is refused.
		assertTrue(refused.contains("failed: _duration: must lie between 0 and 999"), refused);

		// The duration and the comment are set before the move, so they follow their rows: moving
		// row 3 to 1 gives C, A, B, and A at index 1 keeps 15 while B at index 2 keeps the
		// comment.
		Shell.run("set fieldTOPs/1/_duration 15", "set fieldTOPs/2/_comment wichtig", "move fieldTOPs 3 1", "press applyMeeting");
		List<DecisionMemo> memos = meeting.getDecisionMemos();
		assertEquals("[Thema C, Thema A, Thema B]", memos.stream().map(DecisionMemo::getName).collect(Collectors.toList()).toString());
		assertEquals(15L, memos.get(1).getDuration());
		assertEquals("wichtig", memos.get(2).getValue("decisionComment"));
	}

	@Test
	void movesTheMemosWithTheMeetingStateAndLocksTheFinishedMeeting() {
		CommitteeMeeting meeting = agenda("Abschlussrat");

		// Putting the meeting in execution turns the assigned first memo into agendaAccepted,
		// while the other memos stay manualOpen.
		String started = Shell.run("press switchToEdit", "set fieldTOPs/1/_state manualAssigned", "set state inExecution", "show");
		assertTrue(started.contains("1: _topNr=1 name=Thema A") && started.contains("_state=decisionMemo.state.agendaAccepted")
			&& started.contains("_state=decisionMemo.state.manualOpen"), started);

		String finished = Shell.run("press applyMeeting", "press switchToEdit", "set state finished", "press applyMeeting", "show");
		// Finishing the meeting defers the accepted memo and fixes the agenda table.
		assertTrue(finished.contains("changed Thema A (DecisionMemo#") && finished.contains("state=decisionMemo.state.deferred")
			&& finished.contains("fieldTOPs: table [fixed]"), finished);
		assertTrue(meeting.isFinished());

		// A finished meeting can still be set back to inExecution, and the model state follows.
		Shell.run("press switchToEdit", "set state inExecution", "press applyMeeting");
		assertEquals("committee.meeting.state.inExecution", meeting.getState().getName());
	}

	@Test
	void aMovedStartReallocatesTheAutomaticMemos() {
		// Takes the scenario memo of the named committee, which the handler has allocated to a
		// meeting.
		DecisionMemo memo = scenarioIssue().getMemos().stream().filter(m -> m.getCommittee().getName().equals("VA Produkte")).findFirst().get();
		CommitteeMeeting allocated = memo.getMeeting();

		// Moving that meeting's start to another date reallocates the automatic memo elsewhere and
		// keeps it automaticallyAssigned.
		Shell.run("open committeeMeeting_content Meeting#" + allocated.tHandle().getObjectName(), "press switchToEdit", "set startDate 2017-01-20",
			"press applyMeeting");
		assertNotEquals(allocated, memo.getMeeting());
		assertEquals("decisionMemo.state.automaticallyAssigned", memo.getState().getName());
	}

	@Test
	void deletesTheMeetingWithItsMemos() {
		CommitteeMeeting meeting = agenda("Löschrat");

		String output = Shell.run("press deleteMeeting");
		// Deleting the meeting also deletes its memos; of the four meetings in the series, three
		// remain.
		assertTrue(output.contains("deleted DecisionMemo#") && output.contains("deleted Meeting#" + meeting.tHandle().getObjectName()), output);
		assertEquals(3, meetings("Löschrat").size());
	}
}
