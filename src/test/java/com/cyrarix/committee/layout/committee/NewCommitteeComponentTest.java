/*
 * Checks the new-committee dialog. A committee created on Werk Nord with Müller as participant is
 * stored once, active, held by Werk Nord and given an id starting "A-". The dialog can also be
 * opened on the committee type itself. An empty name is refused without storing anything.
 */
package com.cyrarix.committee.layout.committee;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.committee.CommitteeFactory;

import org.junit.jupiter.api.Test;

import java.util.List;

class NewCommitteeComponentTest {

	@Test
	void createsCommitteeWithHolderAndParticipants() {
		// The participant flag is set per person through a field path.
		Shell.run("open newCommittee", "set name Lenkungskreis", "set context Werk Nord",
			"set fieldPerson/Müller/participant true", "press newCommittee");

		List<Committee> created = CommitteeFactory.getInstance().getCommitteesByName("Lenkungskreis");
		assertEquals(1, created.size());
		Committee committee = created.get(0);
		assertEquals("Werk Nord", committee.getHolder().getName());
		assertTrue(committee.isActive());
		assertEquals("Müller", committee.getParticipants().iterator().next().getName());
		assertTrue(((String) committee.getValue("id")).startsWith("A-"));

		// Opened on the type Committee.all instead of an element, the dialog still creates the
		// committee once the context is set.
		String onAType = Shell.run("open newCommittee Committee.all", "set name Typrat", "set context Werk Nord", "press newCommittee");
		assertTrue(onAType.contains("created Typrat (Committee#"), onAType);
	}

	@Test
	void refusesEmptyName() {
		Shell.run("open newCommittee");
		// The count is taken after the dialog opens, so only the press can change it.
		int before = CommitteeFactory.getInstance().getAllCommittees().size();

		String output = Shell.run("press newCommittee");

		assertTrue(output.contains("failed: name: is mandatory"), output);
		assertEquals(before, CommitteeFactory.getInstance().getAllCommittees().size());
	}
}
