/*
 * Covers two cases of the new-issue screen. Opened from a filtered grid, it creates an issue with
 * an id, the init state, the filtered element as holder, a responsible contact and an opening
 * date. Opened on a meeting, it refuses to save once the context is cleared.
 */
package com.cyrarix.committee.layout.governedobject;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;

import org.junit.jupiter.api.Test;

class NewGovernedIssueComponentTest {

	@Test
	void createsIssueUnderTheFilteredElement() {
		String output = Shell.run("open governedObjectFilter StructuredElement:Werk Nord", "open governedGrid",
			"press openNewGovernedIssue", "set name Neue Presse", "set datePlanned 2027-01-20", "press newGovernedIssue");
		assertTrue(output.contains("id=TH-") && output.contains("state=committee.governedobject.state.init")
			&& output.contains("issueHolder=Werk Nord (StructuredElement#") && output.contains("responsible=Root (Contact#")
			&& output.contains("dateOpened="), output);
	}

	@Test
	void refusesMissingHolderOfMeetingIssue() {
		// A set command without a value clears the context field, which the screen requires.
		String noHolder = Shell.run("open newCommittee -", "set name Holderrat", "set context Werk Nord", "press newCommittee",
			"open meetingFilter StructuredElement:Konzern", "open meetingGrid", "press openNewCommitteeMeeting", "set owner Holderrat",
			"set startDate 2027-02-10", "press newCommitteeMeeting", "open newGovernedIssue Meeting:Holderrat", "set name Ohne Halter",
			"set context", "press newGovernedIssue");
		assertTrue(noHolder.contains("failed: context: is mandatory"), noHolder);
	}
}
