/* Stand-in for the platform: logging to standard error. */
package com.cyrarix.basic;

/**
 * Prints warnings to stderr, ignoring the caller.
 */
public class Logger {

	public static void warn(String message, Object caller) {
		log("WARN", message, null);
	}

	public static void warn(String message, Throwable ex, Object caller) {
		log("WARN", message, ex);
	}

	private static void log(String level, String message, Throwable ex) {
		System.err.println(level + ": " + message + (ex == null ? "" : " (" + ex + ")"));
	}
}
