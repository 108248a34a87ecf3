package com.cyrarix.committee;

import com.cyrarix.committee.example.CommitteeShell;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Runs lines of the host shell in tests, on the platform and module it starts, and returns what
 * they print.
 */
public class Shell {

	private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

	private static final CommitteeShell SHELL = new CommitteeShell(new PrintStream(OUT, true, StandardCharsets.UTF_8));

	/**
	 * Runs the given lines; returns what they printed.
	 */
	public static String run(String... lines) {
		OUT.reset();
		for (String line : lines) {
			SHELL.execute(line);
		}
		return OUT.toString(StandardCharsets.UTF_8);
	}
}
