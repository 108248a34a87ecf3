/*
 * Creates a weekly Wednesday series for a new committee, opens the defer dialog and moves two of
 * its meetings to new times. It first checks that deferring with no meeting chosen is refused.
 */
package com.cyrarix.committee.layout.committee;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;

import org.junit.jupiter.api.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

class DeferCommitteeMeetingsCommandTest {

	@Test
	void defersSelectedMeetingsToNewTimes() {
		// The series starts tomorrow so all its meetings lie in the future. Its 28 days, from
		// through from+27, hold exactly four Wednesdays.
		LocalDate from = LocalDate.now().plusDays(1);
		// The first Wednesday on or after the start, plus one week, is the date of the second
		// meeting. The third falls one week later.
		LocalDate second = from.with(TemporalAdjusters.nextOrSame(DayOfWeek.WEDNESDAY)).plusWeeks(1);
		Shell.run("open newCommittee -", "set name Schieberat", "set context Werk Nord", "press newCommittee",
			"open committeeFilter StructuredElement:Werk Nord", "open committeeGrid", "select Schieberat", "press openMeetingSeries",
			"set days day3Wed4", "set from " + from, "set to " + from.plusDays(27), "set start 10:00", "set end 11:00",
			"press createMeetingSeries", "press openDeferMeetings");

		String refused = Shell.run("press deferMeetings");
		assertTrue(refused.contains("failed: meetings: is mandatory"), refused);

		// "2;3" chooses the second and third meetings by position. Their dates are expected to
		// stay while both times change, and the dialog closes.
		String output = Shell.run("set meetings 2;3", "set start 08:15", "set end 09:45", "press deferMeetings");
		assertTrue(output.contains("startDate=" + second + " 08:15 endDate=" + second + " 09:45")
			&& output.contains("startDate=" + second.plusWeeks(1) + " 08:15 endDate=" + second.plusWeeks(1) + " 09:45")
			&& output.contains("dialog closed"), output);
	}
}
