/*
 * Tries to delete structured elements through the shell and checks each reason deletion is
 * disabled: holding a committee, having children, holding an issue. Once Werk Süd's only issue is
 * deleted, deletion succeeds.
 */
package com.cyrarix.committee.structure;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;

import org.junit.jupiter.api.Test;

class DeleteStructuredElementCommandTest {

	@Test
	void deletesOnlyAnElementThatHoldsNothing() {
		// Montage becomes the context of the new committee, so it counts as holding one.
		String committee = Shell.run("open newCommittee -", "set name Montagerat", "set context Montage", "press newCommittee",
			"open governedObjectFilter StructuredElement:Montage", "press deleteStructuredElt");
		assertTrue(committee.contains("failed: disabled[") && committee.contains("DELETE_DISABLED_HOLDS_COMMITTEES"), committee);

		String children = Shell.run("open governedObjectFilter StructuredElement:Werk Nord", "press deleteStructuredElt");
		assertTrue(children.contains("DELETE_DISABLED_HAS_CHILDREN"), children);

		String issue = Shell.run("open governedObjectFilter StructuredElement:Werk Süd", "open governedGrid", "press openNewGovernedIssue",
			"set name Lager", "press newGovernedIssue", "open governedObjectFilter StructuredElement:Werk Süd", "press deleteStructuredElt");
		assertTrue(issue.contains("DELETE_DISABLED_HOLDS_ISSUES"), issue);

		// Deleting the issue Lager leaves Werk Süd empty, so the command now goes through and
		// reports StructuredElement#9.
		String empty = Shell.run("open governedIssue GovernedIssue:Lager", "press deleteGovernedIssue",
			"open governedObjectFilter StructuredElement:Werk Süd", "press deleteStructuredElt");
		assertTrue(empty.contains("deleted StructuredElement#9"), empty);
	}
}
