package com.cyrarix.committee;

import com.cyrarix.committee.example.CommitteeShell;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs lines of the host shell in tests, on the platform and module it starts, and returns what
 * they print.
 */
public class Shell {

	private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

	private static final CommitteeShell SHELL = new CommitteeShell(new PrintStream(OUT, true, StandardCharsets.UTF_8));

	/**
	 * The text of the file that the output says an export wrote.
	 */
	public static String exported(String output) {
		Matcher file = Pattern.compile("message: exported (.*)").matcher(output);
		if (!file.find()) {
			throw new AssertionError("Nothing exported: " + output);
		}
		try {
			return Files.readString(Path.of(file.group(1)));
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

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
