/*
 * Exports the agenda as PowerPoint, first in full and then customized for one member with the
 * protocol template. Before exporting it sets participants and makes one of them responsible for
 * the second item.
 */
package com.cyrarix.committee.layout.meeting;

import static com.cyrarix.committee.layout.meeting.CommitteeMeetingComponentTest.agenda;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;

import org.junit.jupiter.api.Test;

class AgendaPPTExportDialogTest {

	@Test
	void exportsTheWholeAgendaOrTheChosenPart() {
		agenda("Folienrat");
		Shell.run("press switchToEdit", "set fieldPerson/Müller/participant true", "set fieldPerson/Schmidt/participant true", "press applyMeeting",
			"open governedIssue GovernedIssue:Thema B", "press switchToEdit", "set responsible Müller", "press applyGovernedIssue");

		// The full export lists the participants and the items with their minutes, and the memo
		// template produces at least three slides.
		String complete = Shell.exported(Shell.run("open agendaPPTExport", "press exportPowerpoint"));
		assertTrue(complete.contains("VALUE_COMMITTEE: Folienrat") && complete.contains("      | Müller | mueller@example.org | 101")
			&& complete.contains("      | Thema A |  | 20 min.") && complete.contains("      slide 3 of memo.pptx"), complete);

		String chosen = Shell.exported(Shell.run("set chooseExportOption exportCustomizedAgenda", "set chooseMembers Müller",
			"set exportTypeField exportTypeProtocol", "press exportPowerpoint"));
		// Customized for the member who is responsible only for Thema B, the export keeps just
		// that item and yields a single protocol slide.
		assertTrue(chosen.contains("      | Thema B |  | 30 min.") && !chosen.contains("Thema A") && chosen.contains("slide 1 of protocol.pptx")
			&& !chosen.contains("slide 2 of protocol.pptx"), chosen);
	}
}
