/* Stand-in for the platform: the date and time formats of the front end. */
package com.cyrarix.mig.html;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HTMLFormatter {

	private static final HTMLFormatter INSTANCE = new HTMLFormatter();

	public static HTMLFormatter getInstance() {
		return INSTANCE;
	}

	public DateFormat getShortTimeFormat() {
		return new SimpleDateFormat("HH:mm");
	}

	public String formatDate(Date date) {
		return format("yyyy-MM-dd", date);
	}

	public String formatShortDate(Date date) {
		return format("yy-MM-dd", date);
	}

	public String formatDateTime(Date date) {
		return format("yyyy-MM-dd HH:mm", date);
	}

	private static String format(String pattern, Date date) {
		return date == null ? "" : new SimpleDateFormat(pattern).format(date);
	}
}
