/*
 * Creates one governed issue under Werk Nord and one under Werk Süd, then checks that opening the
 * search table from an issue chart cell selects that cell's issues and shows the issue columns.
 */
package com.cyrarix.committee.layout.search;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;

import org.junit.jupiter.api.Test;

class OpenSearchTableTest {

	@Test
	void selectsTheObjectsOfAChartCell() {
		Shell.run("open governedObjectFilter StructuredElement:Werk Nord", "open governedGrid", "press openNewGovernedIssue", "set name Nord",
			"press newGovernedIssue", "open governedObjectFilter StructuredElement:Werk Süd", "open governedGrid", "press openNewGovernedIssue",
			"set name Süd", "press newGovernedIssue");

		String chart = Shell.run("open issueChart", "press openSearchTable series=0 category=1", "show");
		assertTrue(chart.contains(", category 1 Werk Süd (StructuredElement#9): 1")
			&& chart.contains("selected [Süd (GovernedIssue#") && chart.contains("columns [name, state, issueHolder]"), chart);

		// After a press for series 3 of category 0 and one without a cell, the selection must
		// still be the Süd issue.
		String kept = Shell.run("press openSearchTable series=3 category=0", "press openSearchTable", "show");
		assertTrue(kept.contains("selected [Süd (GovernedIssue#"), kept);
	}
}
