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
		return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	public String formatShortDate(Date date) {
		return date == null ? "" : new SimpleDateFormat("yy-MM-dd").format(date);
	}

	public String formatDateTime(Date date) {
		return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}
}
