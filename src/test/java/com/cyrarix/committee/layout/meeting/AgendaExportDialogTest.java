/*
 * Exports the Word protocol of an agenda meeting, first for the whole meeting and then for chosen
 * items only. The first export follows edits that set a location and two participants.
 */
package com.cyrarix.committee.layout.meeting;

import static com.cyrarix.committee.layout.meeting.CommitteeMeetingComponentTest.agenda;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;

import org.junit.jupiter.api.Test;

class AgendaExportDialogTest {

	@Test
	void exportsTheProtocolOfTheMeetingAndOfTheChosenItems() {
		agenda("Protokollrat");
		// Continues on the meeting screen that agenda() leaves open.
		String whole = Shell.exported(Shell.run("press switchToEdit", "set location Raum 4", "set fieldPerson/Müller/participant true",
			"set fieldPerson/Schmidt/participant true", "press applyMeeting", "press exportWord"));
		// The time comes from the series, 09:00 to 10:00, and each item row carries its number,
		// name and minutes from agenda().
		assertTrue(whole.contains("VALUE_MEETING_VAL_OWNER: Protokollrat") && whole.contains("VALUE_MEETING_VAL_LOCATION: Raum 4")
			&& whole.contains("VALUE_MEETING_VAL_TIME: 09:00 - 10:00") && whole.contains("  | Anna Müller | mueller@example.org | 101")
			&& whole.contains("  | 2 | Thema B |  | 30") && whole.contains("VALUE_ISSUE_VAL_NAME_2: Thema C"), whole);

		// Choosing items 1 and 3 exports only those two rows and leaves item 2 out.
		String chosen = Shell.exported(Shell.run("open agendaExport", "set chooseMemos 1;3", "press exportAgendaDOC"));
		assertTrue(chosen.contains("  | 1 | Thema A |  | 20") && chosen.contains("  | 3 | Thema C |  | 25") && !chosen.contains("| 2 | Thema B"),
			chosen);
	}
}
