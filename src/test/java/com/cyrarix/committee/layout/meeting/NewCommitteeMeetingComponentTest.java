/*
 * Creates a committee via the shell, opens a new-meeting form from the meeting grid, and checks
 * that picking that committee as owner copies its name, location and participant and derives the
 * deadlines from the start date. The created meeting must keep owner, start and participants and
 * begin in the init state.
 */
package com.cyrarix.committee.layout.meeting;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;

import org.junit.jupiter.api.Test;

class NewCommitteeMeetingComponentTest {

	@Test
	void fillsFieldsFromCommitteeAndDeadlinesFromStart() {
		Shell.run("open newCommittee -", "set name Sitzungsrat", "set context Werk Süd", "set responsible Müller",
			"set location Halle 2", "set registration 5", "set ready 2", "set fieldPerson/Schmidt/participant true",
			"press newCommittee");

		String form = Shell.run("open meetingFilter StructuredElement:Konzern", "open meetingGrid", "press openNewCommitteeMeeting",
			"set owner Sitzungsrat", "set startDate 2027-03-10", "show");
		// With registration 5 and ready 2, the start 2027-03-10 gives deadlines five and two days
		// earlier.
		assertTrue(form.contains("name = Sitzungsrat") && form.contains("location = Halle 2")
			&& form.contains("registration = 2027-03-05") && form.contains("ready = 2027-03-08")
			&& form.contains("person=Schmidt (Contact#6) participant=true"), form);

		String created = Shell.run("set startTime 13:00", "set endTime 14:00", "press newCommitteeMeeting");
		assertTrue(created.contains("owner=Sitzungsrat (Committee#") && created.contains("startDate=2027-03-10 13:00")
			&& created.contains("state=committee.meeting.state.init") && created.contains("participants=[Schmidt"), created);
	}
}
