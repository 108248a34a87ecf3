/* Stand-in for the platform: date arithmetic in the default time zone. */
package com.cyrarix.basic;

import com.cyrarix.basic.time.CalendarUtil;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	private static Date add(Date date, int field, int amount) {
		Calendar calendar = CalendarUtil.createCalendar(date);
		calendar.add(field, amount);
		return calendar.getTime();
	}

	public static Date addDays(Date date, int days) {
		return add(date, Calendar.DAY_OF_MONTH, days);
	}

	public static Date addHours(Date date, int hours) {
		return add(date, Calendar.HOUR_OF_DAY, hours);
	}

	public static Date addMinutes(Date date, int minutes) {
		return add(date, Calendar.MINUTE, minutes);
	}

	/** The given day at the given time of day (hours, minutes, seconds). */
	public static Date adjustTime(Date day, Date time) {
		Calendar result = CalendarUtil.createCalendar(day);
		Calendar clock = CalendarUtil.createCalendar(time);
		result.set(Calendar.HOUR_OF_DAY, clock.get(Calendar.HOUR_OF_DAY));
		result.set(Calendar.MINUTE, clock.get(Calendar.MINUTE));
		result.set(Calendar.SECOND, clock.get(Calendar.SECOND));
		result.set(Calendar.MILLISECOND, 0);
		return result.getTime();
	}

	public static Date adjustToDayBegin(Date date) {
		Calendar calendar = CalendarUtil.createCalendar(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	public static Date adjustToDayEnd(Date date) {
		return add(addDays(adjustToDayBegin(date), 1), Calendar.MILLISECOND, -1);
	}

	/** Midnight of the given day; the month counts from 0. */
	public static Date createDate(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month, day);
		return calendar.getTime();
	}

	/** Compares the days of the dates, leaving out the time of day. */
	public static int compareDatesByDay(Date first, Date second) {
		return adjustToDayBegin(first).compareTo(adjustToDayBegin(second));
	}

	/** Whether the date lies in the interval; a missing bound doesn't limit it. */
	public static boolean inInterval(Date date, Date start, Date end) {
		return (start == null || !date.before(start)) && (end == null || !date.after(end));
	}

	/** The number of whole steps of the given number of days from the first to the second day. */
	public static int dayDiff(Date from, Date to, int step) {
		long days = Math.round((adjustToDayBegin(to).getTime() - adjustToDayBegin(from).getTime()) / 86400000.0);
		return (int) (days / step);
	}
}
