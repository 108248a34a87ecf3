/*
 * Checks the meeting series dialog by the start times of the meetings it creates. createCommittee
 * makes a committee under Werk Nord with a registration value of 5 and leaves the series dialog
 * open, so the next run fills it. meetings() reads the created starts back from the model. The
 * cases cover weekly series, both week conventions, monthly series by weekday, field checks and an
 * inactive committee.
 */
package com.cyrarix.committee.layout.committee;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.committee.CommitteeFactory;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;

import org.junit.jupiter.api.Test;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.stream.Collectors;

class CreateCommitteeMeetingSeriesCommandTest {

	/**
	 * Takes the first committee of the name, so committee names must be unique across all tests.
	 * The starts are formatted as fixed-width text and gathered in a TreeSet, so they come out in
	 * time order and repeated starts count once.
	 */
	private static List<String> meetings(String committee) {
		Committee owner = CommitteeFactory.getInstance().getCommitteesByName(committee).get(0);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return owner.getMeetings().stream().map(CommitteeMeeting::getStart).map(format::format)
			.collect(Collectors.toCollection(TreeSet::new)).stream().collect(Collectors.toList());
	}

	private static void createCommittee(String name) {
		Shell.run("open newCommittee -", "set name " + name, "set context Werk Nord", "set registration 5", "press newCommittee",
			"open committeeFilter StructuredElement:Werk Nord", "open committeeGrid", "select " + name, "press openMeetingSeries");
	}

	/**
	 * A weekly series repeating every week from 10:00 to 11:00, returned as sorted starts.
	 */
	private static List<String> weekly(String committee, String days, String from, String to) {
		createCommittee(committee);
		Shell.run("set days " + days, "set every 1", "set from " + from, "set to " + to, "set start 10:00", "set end 11:00",
			"press createMeetingSeries");
		return meetings(committee);
	}

	@Test
	void weeklyAndMonthlySeries() {
		createCommittee("Wochenrat");
		// Every second week on Monday and Thursday from Monday 2027-01-04: the weeks of Jan 4, Jan
		// 18 and Feb 1 each give two meetings. The week of Feb 15 lies past the end date.
		Shell.run("set days day1Mon2;day4Thu5", "set every 2", "set from 2027-01-04", "set to 2027-02-14", "set start 10:00",
			"set end 11:30", "press createMeetingSeries");
		assertEquals(List.of("2027-01-04 10:00", "2027-01-07 10:00", "2027-01-18 10:00", "2027-01-21 10:00",
			"2027-02-01 10:00", "2027-02-04 10:00"), meetings("Wochenrat"));
		CommitteeMeeting first = CommitteeFactory.getInstance().getCommitteesByName("Wochenrat").get(0).getMeetings().iterator().next();
		assertEquals("committee.meeting.state.init", first.getState().getName());
		// The registration value of 5 puts the deadline five days before the first start:
		// 2027-01-04 minus 5 days is 2026-12-30.
		assertEquals("2026-12-30", new SimpleDateFormat("yyyy-MM-dd").format(first.getValue("registration")));

		// The weeks of a US calendar start on Sunday, those of a German one on Monday.
		Locale locale = Locale.getDefault();
		try {
			// The default locale is set before each series, because the dialog's week start
			// depends on it. The finally block restores the locale for the other tests.
			Locale.setDefault(Locale.US);
			assertEquals(List.of("2027-01-04 10:00", "2027-01-10 10:00", "2027-01-11 10:00", "2027-01-17 10:00"),
				weekly("Sonntagsrat", "day1Mon2;day7Sun1", "2027-01-04", "2027-01-17"));
			Locale.setDefault(Locale.GERMANY);
			// The range starts on Sunday 2027-01-03, which ends the previous week in a German
			// calendar. The first week of the range must still yield Monday the 4th and Wednesday
			// the 6th.
			assertEquals(List.of("2027-01-04 10:00", "2027-01-06 10:00", "2027-01-11 10:00", "2027-01-13 10:00"),
				weekly("Ratssonntag", "day1Mon2;day3Wed4", "2027-01-03", "2027-01-13"));
		} finally {
			Locale.setDefault(locale);
		}

		createCommittee("Monatsrat");
		// The monthly pattern with the last Friday gives 2031-08-29 and 2031-09-26, one meeting
		// per month.
		Shell.run("set weeksMonths sel2Months", "set dayOfWeek day5Fri6", "set weekOfMonth week5Last5", "set from 2031-08-01",
			"set to 2031-09-28", "set start 14:00", "set end 15:00", "press createMeetingSeries");
		assertEquals(List.of("2031-08-29 14:00", "2031-09-26 14:00"), meetings("Monatsrat"));

		createCommittee("Montagsrat");
		// The first Monday of December 2031 is the 1st. January's first Monday is the 5th, after
		// the end date of the 3rd, so only one meeting is made.
		Shell.run("set weeksMonths sel2Months", "set dayOfWeek day1Mon2", "set weekOfMonth week1First1", "set from 2031-12-01",
			"set to 2032-01-03", "set start 14:00", "set end 15:00", "press createMeetingSeries");
		assertEquals(List.of("2031-12-01 14:00"), meetings("Montagsrat"));
	}

	@Test
	void refusesBrokenRangesAndInactiveCommittee() {
		createCommittee("Fehlerrat");
		// Every field error is reported together: an interval of 0 is outside 1 to 52, the end
		// date precedes the start date, and 09:00 ends before 10:00. No meeting is created.
		String output = Shell.run("set days day1Mon2", "set every 0", "set from 2027-05-01", "set to 2027-04-01",
			"set start 10:00", "set end 09:00", "press createMeetingSeries");
		assertTrue(output.contains("every: must lie between 1 and 52") && output.contains("to: meeting.error.endBeforeBegin")
			&& output.contains("end: meeting.error.endBeforeBegin"), output);
		assertTrue(meetings("Fehlerrat").isEmpty());

		// The committee is deactivated and then found again with the active-only setting off. The
		// series command must then be disabled with the not-active key.
		output = Shell.run("open committeeGrid", "press gridEdit", "set Fehlerrat/isActive false", "press gridApply",
			"open committeeFilter", "set onlyActive false", "open committeeGrid", "select Fehlerrat", "press openMeetingSeries",
			"press createMeetingSeries");
		assertTrue(output.contains("failed: disabled[committee.committee.notActive]"), output);
	}
}
