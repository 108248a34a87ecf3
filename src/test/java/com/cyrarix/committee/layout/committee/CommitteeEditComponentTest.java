/*
 * Drives the committee detail screen through the test shell and checks what it prints. One test
 * edits the name, location and an agenda receiver of the committee behind a meeting built by
 * agenda(). The other deletes that committee and expects its meetings and decision memos to go
 * with it, and the grid to stop listing it.
 */
package com.cyrarix.committee.layout.committee;

import static com.cyrarix.committee.layout.meeting.CommitteeMeetingComponentTest.agenda;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;

import org.junit.jupiter.api.Test;

class CommitteeEditComponentTest {

	@Test
	void editsTheCommittee() {
		CommitteeMeeting meeting = agenda("Bearbeitungsrat");
		// This is a separate run because each run clears the captured output, so the next run's
		// output holds only the edit and apply lines.
		Shell.run("open committee Committee#" + meeting.getCommittee().tHandle().getObjectName(), "press switchToEdit");

		String output = Shell.run("set name Neuer Rat", "set location Raum 1", "set fieldPerson/Schmidt/agendaReceiver true", "press applyCommittee");
		assertTrue(output.contains("name=Neuer Rat location=Raum 1") && output.contains("agendaRcvs=[Schmidt (Contact#"), output);
	}

	@Test
	void deletesTheCommitteeWithItsMeetingsAndMemos() {
		CommitteeMeeting meeting = agenda("Auflösungsrat");
		String output = Shell.run("open committee Committee#" + meeting.getCommittee().tHandle().getObjectName(), "press DeleteCommitteeCommand",
			"open committeeGrid");
		// The name check looks only at the text after "screen committeeGrid", because the deletion
		// messages earlier in the same output may name the committee.
		assertTrue(output.contains("deleted DecisionMemo#") && output.contains("deleted Meeting#" + meeting.tHandle().getObjectName())
			&& output.contains("deleted Committee#")
			&& !output.substring(output.indexOf("screen committeeGrid")).contains("Auflösungsrat"), output);
	}
}
