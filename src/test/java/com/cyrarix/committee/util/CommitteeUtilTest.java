/*
 * Checks working-day arithmetic forward, backward and by zero across weekends and holidays.
 */
package com.cyrarix.committee.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyrarix.basic.DateUtil;

import org.junit.jupiter.api.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

class CommitteeUtilTest {

	private static String add(int year, int month, int day, int workingDays) {
		Date result = CommitteeUtil.addWorkingDays(DateUtil.createDate(year, month - 1, day), workingDays);
		return new SimpleDateFormat("yyyy-MM-dd").format(result);
	}

	@Test
	void skipsWeekendsAndFixedHolidays() {
		assertEquals("2017-03-09", add(2017, 3, 1, 6));
		// Friday 2016-12-23 plus one skips the weekend and 26 December, giving the 27th.
		assertEquals("2016-12-27", add(2016, 12, 23, 1));
		assertEquals("2016-12-30", add(2017, 1, 2, -1));
		assertEquals("2017-03-20", add(2017, 3, 27, -5));
		// Zero from Saturday 2017-03-04 moves back to Friday.
		assertEquals("2017-03-03", add(2017, 3, 4, 0));
	}
}
