/* Stand-in for the platform: logging to standard error. */
package com.cyrarix.basic;

public class Logger {

	public static void info(String message, Object caller) {
		log("INFO", message, null);
	}

	public static void warn(String message, Object caller) {
		log("WARN", message, null);
	}

	public static void warn(String message, Throwable ex, Object caller) {
		log("WARN", message, ex);
	}

	public static void error(String message, Object caller) {
		log("ERROR", message, null);
	}

	public static void error(String message, Throwable ex, Object caller) {
		log("ERROR", message, ex);
	}

	private static void log(String level, String message, Throwable ex) {
		System.err.println(level + ": " + message + (ex == null ? "" : " (" + ex + ")"));
	}
}
