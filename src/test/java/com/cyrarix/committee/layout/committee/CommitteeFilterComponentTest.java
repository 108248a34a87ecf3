/*
 * Checks that the committee filter limits the grid to committees held below a chosen structure
 * element. It also checks that inactive committees show only once the active-only setting is off,
 * and that new committees can be started from the filter only on a structure element. Nordrat
 * under Werk Nord and Südrat under Werk Süd are created once for the class, and every test relies
 * on them.
 */
package com.cyrarix.committee.layout.committee;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommitteeFilterComponentTest {

	/**
	 * Runs once before all tests of the class, so the committees it creates are shared by them.
	 */
	@BeforeAll
	static void createCommittees() {
		Shell.run("open newCommittee -", "set name Nordrat", "set context Werk Nord", "press newCommittee",
			"open newCommittee -", "set name Südrat", "set context Werk Süd", "press newCommittee");
	}

	@Test
	void listsCommitteesHeldBelowTheElement() {
		// Konzern is expected to list the committees of both plants, so the filter takes in
		// committees held anywhere below the element, not only directly on it.
		String root = Shell.run("open committeeFilter StructuredElement:Konzern", "open committeeGrid");
		assertTrue(root.contains("Nordrat (Committee#") && root.contains("Südrat (Committee#"), root);

		String north = Shell.run("open committeeFilter StructuredElement:Werk Nord", "open committeeGrid");
		assertTrue(north.contains("Nordrat (Committee#"), north);
		assertFalse(north.contains("Südrat"), north);

		// No committee is held below Montage, so no grid line may carry a committee handle.
		String empty = Shell.run("open committeeFilter StructuredElement:Montage", "open committeeGrid");
		assertFalse(empty.contains("(Committee#"), empty);
	}

	@Test
	void inactiveCommitteeShowsOnlyWithoutOnlyActive() {
		// Altrat is deactivated in the grid's edit mode through its isActive cell, then applied.
		Shell.run("open newCommittee -", "set name Altrat", "set context Werk Süd", "press newCommittee",
			"open committeeFilter StructuredElement:Werk Süd", "open committeeGrid", "press gridEdit",
			"set Altrat/isActive false", "press gridApply");

		// The grid is reopened without resetting the filter, so the active-only default still
		// hides Altrat.
		assertFalse(Shell.run("open committeeGrid").contains("Altrat"));
		String all = Shell.run("open committeeFilter", "set onlyActive false", "open committeeGrid");
		assertTrue(all.contains("Altrat (Committee#"), all);
	}

	@Test
	void createsOnlyOnStructureElements() {
		String dialog = Shell.run("open committeeFilter StructuredElement:Werk Nord", "press openNewCommittee");
		assertTrue(dialog.contains("context = Werk Nord (StructuredElement#") && dialog.contains("[fixed]"), dialog);

		// With "-" instead of a structure element, the create command is expected to be disabled
		// with the holder-not-supported key.
		String refused = Shell.run("open committeeFilter -", "press openNewCommittee");
		assertTrue(refused.contains("failed: disabled[committee.linking.holderNotSupported]"), refused);
	}
}
