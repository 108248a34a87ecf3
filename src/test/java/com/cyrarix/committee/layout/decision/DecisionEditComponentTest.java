/*
 * Checks the decision memo screen for memos of agenda() meetings and of scenarioIssue(). Each
 * change is its own edit, set and apply. The states follow from the chosen meeting, the help state
 * and the decision. Deferring creates and removes follow-ups, and memos lock once their meeting is
 * finished. Attachments are stored and deleted with manual memos, and memos that are not manual
 * cannot be deleted.
 */
package com.cyrarix.committee.layout.decision;

import static com.cyrarix.committee.layout.meeting.CommitteeMeetingComponentTest.agenda;
import static com.cyrarix.committee.layout.meeting.CommitteeMeetingComponentTest.meetings;
import static com.cyrarix.committee.layout.meeting.CommitteeMeetingComponentTest.scenarioIssue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;
import com.cyrarix.committee.model.attachment.Attachment;
import com.cyrarix.committee.model.attachment.AttachmentFactory;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;

import org.junit.jupiter.api.Test;

import java.util.Arrays;

class DecisionEditComponentTest {

	/**
	 * Finds a memo of the meeting by exact name. get() throws if no memo has that name.
	 */
	private static DecisionMemo memo(CommitteeMeeting meeting, String name) {
		return meeting.getDecisionMemos().stream().filter(memo -> memo.getName().equals(name)).findFirst().get();
	}

	/**
	 * Opens the memo screen by the memo's object name and returns what it printed.
	 */
	private static String open(DecisionMemo memo) {
		return Shell.run("open decisionMemo DecisionMemo#" + memo.tHandle().getObjectName());
	}

	@Test
	void decidesAManualMemoInAnotherMeeting() {
		CommitteeMeeting first = agenda("Entscheidungsrat");
		DecisionMemo memo = memo(first, "Thema A");
		open(memo);

		// Choosing meeting 1 makes the memo manualAssigned and moves it to the committee's second
		// meeting by meetings() order.
		Shell.run("press decisionSwitchEdit", "set meeting 1", "press applyDecisionMemo");
		assertEquals("decisionMemo.state.manualAssigned", memo.getState().getName());
		assertEquals(meetings("Entscheidungsrat").get(1), memo.getMeeting());

		Shell.run("press decisionSwitchEdit", "set helpState helpStateAccepted", "press applyDecisionMemo");
		assertEquals("decisionMemo.state.agendaAccepted", memo.getState().getName());

		// A decision is accepted only after the help state has moved the memo to agendaAccepted.
		Shell.run("press decisionSwitchEdit", "set decision approved", "press applyDecisionMemo");
		assertEquals("decisionMemo.state.approved", memo.getState().getName());
	}

	@Test
	void deferringCreatesTheFollowUpInTheChosenMeeting() {
		DecisionMemo memo = memo(agenda("Vertagungsrat"), "Thema B");
		open(memo);

		// The memo is assigned, accepted and deferred in three edits. The follow-up of "newMeeting
		// 1" is expected in the committee's third meeting, in state manualOpen.
		String output = Shell.run("press decisionSwitchEdit", "set meeting 1", "press applyDecisionMemo", "press decisionSwitchEdit",
			"set helpState helpStateAccepted", "press applyDecisionMemo", "press decisionSwitchEdit", "set decision deferred",
			"set newMeeting 1", "press applyDecisionMemo");
		assertTrue(output.contains("created Thema B WVL (DecisionMemo#"), output);
		assertEquals("decisionMemo.state.manualOpen", memo(meetings("Vertagungsrat").get(2), "Thema B WVL").getState().getName());
		// The issue's PowerPoint export is read from the file its message names. The deferred
		// state must appear just before the tasks table.
		String sheet = Shell.exported(Shell.run("open governedIssue GovernedIssue#" + memo.getTarget().tHandle().getObjectName(),
			"press exportPowerpoint"));
		assertTrue(sheet.contains("| decisionMemo.state.deferred\n    FIXEDTABLE_TASKS"), sheet);
		open(memo);

		// Clearing the new meeting sets the memo's follow-up to "-" and deletes the follow-up
		// memo, leaving the third meeting empty.
		String cleared = Shell.run("press decisionSwitchEdit", "set newMeeting", "press applyDecisionMemo");
		assertTrue(cleared.contains("ok\nchanged Thema B (DecisionMemo#") && cleared.contains("followUp=-") && cleared.contains("deleted DecisionMemo#"), cleared);
		assertTrue(meetings("Vertagungsrat").get(2).getDecisionMemos().isEmpty());
	}

	@Test
	void helpStateAndMeetingLeadTheManualStates() {
		DecisionMemo memo = memo(agenda("Regelrat"), "Thema C");
		open(memo);

		// Before any help state is chosen, the decision field refuses input.
		String refused = Shell.run("press decisionSwitchEdit", "set decision approved");
		assertTrue(refused.contains("refused: field decision is not editable"), refused);

		// Setting and then clearing the meeting before apply leaves the memo manualOpen with no
		// meeting.
		Shell.run("set meeting 1", "set meeting", "press applyDecisionMemo");
		assertEquals("decisionMemo.state.manualOpen", memo.getState().getName());
		assertNull(memo.getMeeting());

		// A skipped help state locks the meeting field, and applying it makes the memo skipped.
		String skipped = Shell.run("press decisionSwitchEdit", "set helpState helpStateSkipped", "set meeting 1");
		assertTrue(skipped.contains("refused: field meeting is not editable"), skipped);
		Shell.run("press applyDecisionMemo");
		assertEquals("decisionMemo.state.skipped", memo.getState().getName());

		// The manual help state brings a skipped memo back to manualOpen.
		Shell.run("press decisionSwitchEdit", "set helpState helpStateManual", "press applyDecisionMemo");
		assertEquals("decisionMemo.state.manualOpen", memo.getState().getName());
	}

	@Test
	void anAutomaticallyAssignedMemoTakesTheAgendaStatesAndLocksWithItsFinishedMeeting() {
		// The scenario issue's memo for committee TG starts automaticallyAssigned. Accepting it
		// gives agendaAccepted, as for a manual memo.
		DecisionMemo memo = scenarioIssue().getMemos().stream().filter(m -> m.getCommittee().getName().equals("TG")).findFirst().get();
		assertEquals("decisionMemo.state.automaticallyAssigned", memo.getState().getName());
		open(memo);
		Shell.run("press decisionSwitchEdit", "set helpState helpStateAccepted", "press applyDecisionMemo");
		assertEquals("decisionMemo.state.agendaAccepted", memo.getState().getName());

		CommitteeMeeting meeting = agenda("Schlussrat");
		// The meeting goes to inExecution and then to finished in two applies. Editing a memo of
		// the finished meeting is then disabled.
		Shell.run("press switchToEdit", "set state inExecution", "press applyMeeting", "press switchToEdit", "set state finished", "press applyMeeting");
		open(memo(meeting, "Thema A"));
		String refused = Shell.run("press decisionSwitchEdit");
		assertTrue(refused.contains("failed: disabled[committee.decisionMemo.edit.meetingIsFinished]"), refused);
	}

	@Test
	void storesAttachmentsAndDeletesOnlyManualMemosWithThem() {
		CommitteeMeeting meeting = agenda("Anlagenrat");
		DecisionMemo memo = memo(meeting, "Thema A");
		// A tagged version of the memo's issue is made first, so the attachment choice has an
		// entry to offer.
		Shell.run("open governedIssue GovernedIssue#" + memo.getTarget().tHandle().getObjectName(), "press createTaggedVersion");
		open(memo);

		// Choosing entry 1 for the first attachment row stores a new attachment whose destination
		// is the memo.
		String stored = Shell.run("press decisionSwitchEdit", "set attachmentTable/1/attachments 1", "press applyDecisionMemo");
		assertTrue(stored.contains("created Attachment (Attachment#") && stored.contains("destination=Thema A"), stored);
		Attachment version = memo.getAttachments().iterator().next();
		// The memo's attachments are replaced with a new "Protokoll" attachment plus the stored
		// one, and the screen is reopened to show the result.
		memo.setAttachments(Arrays.asList(AttachmentFactory.getInstance().createNewAttachment("Protokoll", null, memo, meeting), version));
		String shown = open(memo);
		assertTrue(shown.contains("1: name=Thema A attachments=Thema A ("), shown);

		// Deleting a manual memo deletes its attachments as well.
		String deleted = Shell.run("press deleteDecisionMemo");
		assertTrue(deleted.contains("deleted Attachment#") && deleted.contains("deleted DecisionMemo#"), deleted);

		// A memo of the scenario issue is not in a manual state, so its delete command is
		// disabled.
		open(scenarioIssue().getMemos().iterator().next());
		String refused = Shell.run("press deleteDecisionMemo");
		assertTrue(refused.contains("failed: disabled[") && refused.contains("DELETE_DISABLED_NOT_MANUAL_STATE"), refused);
	}
}
