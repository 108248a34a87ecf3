/*
 * Creates issues through the governed-object grid and then works on the issue screen that
 * createIssue leaves open. One test edits an issue and tags a version of it. The other deletes one
 * task, then deletes an issue together with its remaining task and its tagged version.
 */
package com.cyrarix.committee.layout.governedobject;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;

import org.junit.jupiter.api.Test;

class GovernedIssueComponentTest {

	/**
	 * Ends on the issue's own screen, so the next Shell.run presses act on that issue.
	 */
	private static String createIssue(String name) {
		return Shell.run("open governedObjectFilter StructuredElement:Werk Nord", "open governedGrid", "press openNewGovernedIssue",
			"set name " + name, "set datePlanned 2027-01-20", "press newGovernedIssue", "open governedIssue GovernedIssue:" + name);
	}

	@Test
	void editsAndVersionsTheIssue() {
		createIssue("Presse");
		String stored = Shell.run("press switchToEdit", "set description Neue Presse kaufen", "press applyGovernedIssue");
		assertTrue(stored.contains("changed Presse (GovernedIssue#") && stored.contains("description=Neue Presse kaufen"), stored);

		String versioned = Shell.run("press createTaggedVersion", "show");
		// The first tagged version of an issue is named V_0, both in the info message and in the
		// model line.
		assertTrue(versioned.contains("message: INFO committee.createTaggedVersion.title: committee.createTaggedVersion.message[V_0]")
			&& versioned.contains("model: Presse (V_0, "), versioned);
	}

	@Test
	void deletesTasksAndIssuesWithTheirTasks() {
		createIssue("Halle");
		Shell.run("press openNewGovernedTask", "set name Dach", "press newGovernedTask", "press openNewGovernedTask",
			"set name Tor", "press newGovernedTask");

		String task = Shell.run("open governedTask GovernedTask:Dach", "press deleteGovernedTask");
		assertTrue(task.contains("deleted GovernedTask#"), task);

		// Deleting the issue also deletes its remaining task and the version tagged just before.
		String issue = Shell.run("open governedIssue GovernedIssue:Halle", "press createTaggedVersion", "press deleteGovernedIssue");
		assertTrue(issue.contains("deleted GovernedIssue#") && issue.contains("deleted GovernedTask#")
			&& issue.contains("deleted TaggedVersion#"), issue);
		// Reopening the issue by name no longer finds a model called Halle.
		assertFalse(Shell.run("open governedIssue GovernedIssue:Halle").contains("model: Halle"));
	}
}
