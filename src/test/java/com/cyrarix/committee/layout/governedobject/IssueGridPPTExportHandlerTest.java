/*
 * Checks two PowerPoint exports. The issue-list export from the grid refuses while no issue is
 * marked, and once one issue is selected it exports only that issue. The sheet export of a single
 * issue includes its open task row and an issue id.
 */
package com.cyrarix.committee.layout.governedobject;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;

import org.junit.jupiter.api.Test;

import java.time.LocalDate;

class IssueGridPPTExportHandlerTest {

	@Test
	void exportsTheMarkedIssuesOnly() {
		String date = LocalDate.now().plusDays(3).toString();
		String refused = Shell.run("open governedObjectFilter StructuredElement:Werk Nord", "open governedGrid", "press openNewGovernedIssue",
			"set name Anlage", "set datePlanned " + date, "press newGovernedIssue", "press openNewGovernedIssue", "set name Halle",
			"set datePlanned " + date, "press newGovernedIssue", "press exportIssueList");
		// Nothing is selected yet, so the export button is disabled with the no-issue-marked
		// reason.
		assertTrue(refused.contains("failed: disabled[") && refused.contains("NO_ISSUE_MARKED"), refused);

		// Only the selected issue appears in the exported list; the other new issue is left out.
		String list = Shell.exported(Shell.run("select Halle", "press exportIssueList"));
		assertTrue(list.contains("VALUE_ISSUE_VAL_NAME: Halle") && !list.contains("Anlage"), list);
	}

	@Test
	void exportsTheSheetOfAnIssueWithItsOpenTasks() {
		String sheet = Shell.exported(Shell.run("open governedObjectFilter StructuredElement:Werk Nord", "open governedGrid",
			"press openNewGovernedIssue", "set name Brücke", "press newGovernedIssue", "open governedIssue GovernedIssue:Brücke",
			"press openNewGovernedTask", "set name Statik", "press newGovernedTask", "press exportPowerpoint"));
		// The task row lists the task with its responsible names, and the issue id begins with
		// TH-.
		assertTrue(sheet.contains("VALUE_ISSUE_VAL_NAME: Brücke") && sheet.contains("      | Statik | Root, Admin | ")
			&& sheet.contains("VALUE_ISSUE_VAL_ID: TH-"), sheet);
	}
}
