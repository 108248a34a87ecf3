/*
 * Checks the dialog that deletes chosen pending meetings of a committee. It must refuse to run
 * with nothing chosen and be disabled when the committee has no pending meeting.
 */
package com.cyrarix.committee.layout.committee;

import static com.cyrarix.committee.layout.meeting.CommitteeMeetingComponentTest.agenda;
import static com.cyrarix.committee.layout.meeting.CommitteeMeetingComponentTest.meetings;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;

import org.junit.jupiter.api.Test;

class DeleteCommitteeMeetingsComponentTest {

	@Test
	void deletesTheChosenPendingMeetings() {
		agenda("Terminrat");
		// agenda() leaves a committee under Werk Nord, which the grid then selects by name to open
		// the dialog.
		Shell.run("open committeeFilter StructuredElement:Werk Nord", "open committeeGrid", "select Terminrat", "press openDeleteMeetings");

		String refused = Shell.run("press deleteMeetings");
		assertTrue(refused.contains("failed: meetings: is mandatory"), refused);

		// Meetings 1 and 3 are chosen by position. Their decision memos are deleted too, and two
		// meetings are expected to remain.
		String output = Shell.run("set meetings 1;3", "press deleteMeetings");
		assertTrue(output.contains("deleted DecisionMemo#") && output.contains("dialog closed"), output);
		assertEquals(2, meetings("Terminrat").size());
	}

	@Test
	void isDisabledWithoutPendingMeetings() {
		// A fresh committee has no meetings, so the delete command is disabled. Only the start and
		// end of its key are checked.
		String output = Shell.run("open newCommittee -", "set name Leerrat", "set context Werk Nord", "press newCommittee",
			"open committeeFilter StructuredElement:Werk Nord", "open committeeGrid", "select Leerrat", "press openDeleteMeetings",
			"press deleteMeetings");
		assertTrue(output.contains("failed: disabled[") && output.contains("NoDeletableMeetings]"), output);
	}
}
