/*
 * Submits two marked issues to a meeting through the submit dialog. Without any committee the
 * dialog cannot open, and with an empty meeting choice the submit is refused. A valid submit
 * creates one memo per issue, and a second submit of the same issues creates none.
 */
package com.cyrarix.committee.layout.governedobject;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;

import org.junit.jupiter.api.Test;

import java.time.LocalDate;

class SubmitIssuesComponentTest {

	@Test
	void submitsTheMarkedIssuesOnceToTheChosenMeeting() {
		String date = LocalDate.now().plusDays(4).toString();
		String none = Shell.run("open governedObjectFilter StructuredElement:Werk Nord", "open governedGrid", "press openNewGovernedIssue",
			"set name Anlage", "set datePlanned " + date, "press newGovernedIssue", "press openNewGovernedIssue", "set name Halle",
			"set datePlanned " + date, "press newGovernedIssue", "select Anlage;Halle", "press openSubmitIssues");
		// No committee exists yet for the element, so opening the dialog is disabled.
		assertTrue(none.contains("failed: disabled[") && none.contains("noActiveCommittee"), none);

		// Creates a committee with one meeting on the issues' planned date, so the dialog has a
		// meeting to offer.
		Shell.run("open newCommittee -", "set name Prüfrat", "set context Werk Nord", "press newCommittee", "open meetingFilter StructuredElement:Konzern",
			"open meetingGrid", "press openNewCommitteeMeeting", "set owner Prüfrat", "set startDate " + date, "set startTime 09:00",
			"press newCommitteeMeeting");
		String refused = Shell.run("open governedObjectFilter StructuredElement:Werk Nord", "open governedGrid", "select Anlage;Halle",
			"press openSubmitIssues", "set meeting", "press submitSelectedIssues");
		// The dialog fills in the new committee, but an empty meeting field blocks the submit as
		// mandatory.
		assertTrue(refused.contains("committee = Prüfrat (Committee#") && refused.contains("failed: meeting: is mandatory"), refused);

		// Each issue gets a memo in manualAssigned, the dialog closes, and no row is left marked.
		String submitted = Shell.run("set meeting 1", "press submitSelectedIssues", "show");
		assertTrue(submitted.contains("created Anlage (DecisionMemo#") && submitted.contains("created Halle (DecisionMemo#")
			&& submitted.contains("state=decisionMemo.state.manualAssigned") && submitted.contains("dialog closed")
			&& !submitted.contains("[x]"), submitted);

		// Submitting the same issues to the same meeting again closes the dialog without creating
		// anything.
		String again = Shell.run("select Anlage;Halle", "press openSubmitIssues", "press submitSelectedIssues");
		assertTrue(again.contains("dialog closed") && !again.contains("created"), again);
	}
}
