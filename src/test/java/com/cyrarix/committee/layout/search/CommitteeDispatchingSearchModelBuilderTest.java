/*
 * Runs one search per object type through the shell and checks each result's row count, display
 * label and type-specific columns, for committees, meetings, decision memos, governed issues and
 * governed tasks.
 */
package com.cyrarix.committee.layout.search;

import static com.cyrarix.committee.layout.meeting.CommitteeMeetingComponentTest.agenda;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;

import org.junit.jupiter.api.Test;

import java.text.SimpleDateFormat;

class CommitteeDispatchingSearchModelBuilderTest {

	@Test
	void searchesEachTypeWithItsColumns() {
		// The expected start comes from agenda("Suchrat"), formatted as the meeting search prints
		// its startDate column.
		String start = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(agenda("Suchrat").getStart());
		// One task is created here so the task search below has exactly one row; the absent "2: "
		// proves there is no second.
		Shell.run("open governedIssue GovernedIssue:Thema A", "press openNewGovernedTask", "set name Aufgabe 1", "press newGovernedTask");

		String committees = Shell.run("open search Committee.all");
		assertTrue(committees.contains("1: [ ] Suchrat (Committee#") && committees.contains("responsible= isActive=true"), committees);
		String meetings = Shell.run("open search Meetings.all");
		assertTrue(meetings.contains("4: [ ] Suchrat (Meeting#") && meetings.contains("startDate=" + start + " registration="), meetings);
		String memos = Shell.run("open search DecisionMemo.all");
		assertTrue(memos.contains("3: [ ] Thema C (DecisionMemo#") && memos.contains("target=Thema A (GovernedIssue#"), memos);
		String issues = Shell.run("open search governedObject.issue");
		assertTrue(issues.contains("3: [ ] Thema C (GovernedIssue#") && issues.contains("issueHolder=Werk Nord"), issues);
		String tasks = Shell.run("open search governedObject.task");
		assertTrue(tasks.contains("1: [ ] Aufgabe 1 (GovernedTask#") && !tasks.contains("2: "), tasks);
	}
}
