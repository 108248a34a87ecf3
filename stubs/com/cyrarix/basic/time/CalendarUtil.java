/* Stand-in for the platform: calendar helpers. */
package com.cyrarix.basic.time;

import java.util.Calendar;
import java.util.Date;

public class CalendarUtil {

	public static Calendar createCalendar() {
		return Calendar.getInstance();
	}

	public static Calendar createCalendar(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}
}
