/*
 * Pages through an agenda in the decide-agenda dialog and decides its items. The first two items
 * are assigned manually and the meeting is set in execution. Paging is then checked at both ends.
 * Item one is approved and item two is deferred with a follow-up, and the states must show on the
 * meeting's agenda afterwards.
 */
package com.cyrarix.committee.layout.decision;

import static com.cyrarix.committee.layout.meeting.CommitteeMeetingComponentTest.agenda;
import static com.cyrarix.committee.layout.meeting.CommitteeMeetingComponentTest.meetings;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;

import org.junit.jupiter.api.Test;

import java.util.List;

class DecideAgendaComponentTest {

	@Test
	void pagesThroughTheAgendaAndDecidesIt() {
		CommitteeMeeting meeting = agenda("Beschlussrat");
		// Items 1 and 2 are set to manualAssigned and the meeting to inExecution in one apply,
		// before the decide dialog is opened.
		Shell.run("press switchToEdit", "set fieldTOPs/1/_state manualAssigned", "set fieldTOPs/2/_state manualAssigned",
			"set state inExecution", "press applyMeeting");

		String first = Shell.run("press fieldTOPs/1/_open");
		// On the first of three items the previous-page command is disabled, and the progress
		// shows 1/3.
		assertTrue(first.contains("PageCommandPrevious = (command) [disabled: ") && first.contains("progressField = 1/3"), first);
		// At the last item the next-page command is disabled, and the third item, Thema C, is
		// shown.
		String last = Shell.run("press PageCommandNext", "press PageCommandLast", "show");
		assertTrue(last.contains("PageCommandNext = (command) [disabled: ") && last.contains("progressField = 3/3")
			&& last.contains("model: Thema C"), last);
		String back = Shell.run("press PageCommandFirst", "show");
		assertTrue(back.contains("progressField = 1/3") && back.contains("model: Thema A"), back);

		// No apply is pressed: paging to the next item stores the approval, which the lines below
		// check together with the decision date.
		Shell.run("press DecideAgendaEditCommand", "set state approved", "press PageCommandNext");
		List<DecisionMemo> memos = meeting.getDecisionMemos();
		assertEquals("decisionMemo.state.approved", memos.get(0).getState().getName());
		assertTrue(memos.get(0).getValue("decisionDate") != null);

		// The follow-up "Thema B WVL" is created, and it is expected as the only memo of the
		// committee's second meeting by meetings() order.
		String deferred = Shell.run("press DecideAgendaEditCommand", "set state deferred", "set followUp 1", "press applyDecideAgenda");
		assertTrue(deferred.contains("created Thema B WVL (DecisionMemo#"), deferred);
		assertEquals("decisionMemo.state.deferred", memos.get(1).getState().getName());
		assertEquals(1, meetings("Beschlussrat").get(1).getDecisionMemos().size());

		// The meeting's content screen, reopened by handle, must show both decided states.
		String agenda = Shell.run("open committeeMeeting_content Meeting#" + meeting.tHandle().getObjectName(), "show");
		assertTrue(agenda.contains("_state=decisionMemo.state.approved") && agenda.contains("_state=decisionMemo.state.deferred"), agenda);
	}
}
