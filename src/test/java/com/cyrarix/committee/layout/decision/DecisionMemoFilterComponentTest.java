/*
 * Exercises the decision-memo filter and grid against two agenda items whose meetings lie 4 and 20
 * days ahead. It checks that the own-items switch hides both memos and that only the nearer memo
 * falls into the listed window. It also checks that a grid edit stores a decision comment and that
 * the meeting grid then counts one memo.
 */
package com.cyrarix.committee.layout.decision;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;

import org.junit.jupiter.api.Test;

import java.time.LocalDate;

class DecisionMemoFilterComponentTest {

	/**
	 * Adds one meeting to the committee created by the test and puts one agenda item on it; row
	 * must be the new meeting's position in the meeting grid, so the first call passes 1 and the
	 * second passes 2.
	 */
	private static void agendaItem(String meetingDate, int row, String name) {
		Shell.run("open meetingFilter StructuredElement:Konzern", "open meetingGrid", "press openNewCommitteeMeeting", "set owner Übersichtsrat",
			"set startDate " + meetingDate, "set startTime 09:00", "press newCommitteeMeeting", "select " + row,
			"open committeeMeeting_content", "press openNewAgendaItem", "set name " + name, "press CreateAgendaItemCommand");
	}

	@Test
	void listsTheMemosOfTheWindowWithTheirHeaderAndCount() {
		Shell.run("open newCommittee -", "set name Übersichtsrat", "set context Werk Nord", "press newCommittee");
		agendaItem(LocalDate.now().plusDays(4).toString(), 1, "Bald");
		agendaItem(LocalDate.now().plusDays(20).toString(), 2, "Später");

		String own = Shell.run("open decisionMemoFilter StructuredElement:Werk Nord", "open decisionMemoGrid");
		// With own items left on, no memo row appears at all, because the test user owns neither
		// item.
		assertTrue(!own.contains("(DecisionMemo#"), own);

		String memos = Shell.run("open decisionMemoFilter StructuredElement:Werk Nord", "set propertyOwnItems false", "open decisionMemoGrid",
			"select Bald", "open decisionMemoContext");
		// Only the memo 4 days ahead is listed, not the one 20 days ahead, and its context screen
		// carries the memo name plus the general header.
		assertTrue(memos.contains("1: [ ] Bald (DecisionMemo#") && !memos.contains("Später (DecisionMemo#")
			&& memos.contains("header: Bald\n  header: DecisionMemo.all"), memos);

		String edited = Shell.run("open decisionMemoGrid", "press gridEdit", "set Bald/decisionComment vertagt", "press gridApply");
		assertTrue(edited.contains("changed Bald (DecisionMemo#") && edited.contains("decisionComment=vertagt"), edited);

		String count = Shell.run("open meetingFilter StructuredElement:Konzern", "open meetingGrid");
		// The meeting grid counts exactly one memo, which is only true if a single memo was made
		// for the meeting.
		assertTrue(count.contains("decisionMemos=1"), count);
	}
}
