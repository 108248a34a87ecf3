package com.cyrarix.committee.layout.committee;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;

import org.junit.jupiter.api.Test;

class DeferCommitteeMeetingsCommandTest {

	@Test
	void defersSelectedMeetingsToNewTimes() {
		Shell.run("open newCommittee -", "set name Schieberat", "set context Werk Nord", "press newCommittee",
			"open committeeFilter StructuredElement:Werk Nord", "open committeeGrid", "select Schieberat", "press openMeetingSeries",
			"set days day3Wed4", "set from 2027-01-01", "set to 2027-01-31", "set start 10:00", "set end 11:00",
			"press createMeetingSeries", "press openDeferMeetings");

		String refused = Shell.run("press deferMeetings");
		assertTrue(refused.contains("failed: meetings: is mandatory"), refused);

		String output = Shell.run("set meetings 2;3", "set start 08:15", "set end 09:45", "press deferMeetings");
		assertTrue(output.contains("startDate=2027-01-13 08:15 endDate=2027-01-13 09:45")
			&& output.contains("startDate=2027-01-20 08:15 endDate=2027-01-20 09:45") && output.contains("dialog closed"), output);
	}
}
