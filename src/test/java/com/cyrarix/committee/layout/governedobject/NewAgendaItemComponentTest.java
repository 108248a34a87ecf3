/*
 * Creates a committee and a meeting a week ahead, then adds an agenda item on the meeting content
 * screen. Through the model it checks that the item became a new governed issue with a memo in the
 * meeting.
 */
package com.cyrarix.committee.layout.governedobject;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyrarix.committee.Shell;
import com.cyrarix.committee.model.committee.CommitteeFactory;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.governedobject.GovernedIssue;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;

import org.junit.jupiter.api.Test;

import java.time.LocalDate;

class NewAgendaItemComponentTest {

	@Test
	void createsIssueAndManualMemoInTheMeeting() {
		Shell.run("open newCommittee -", "set name Agendarat", "set context Werk Nord", "press newCommittee",
			"open meetingFilter StructuredElement:Konzern", "open meetingGrid", "press openNewCommitteeMeeting", "set owner Agendarat",
			"set startDate " + LocalDate.now().plusDays(7), "set startTime 09:00", "press newCommitteeMeeting", "select 1", "open committeeMeeting_content", "press openNewAgendaItem",
			"set name Sonderthema", "set duration 25", "press CreateAgendaItemCommand");

		// The new committee has a single meeting, so the first element of its meeting collection
		// is that meeting.
		CommitteeMeeting meeting = CommitteeFactory.getInstance().getCommitteesByName("Agendarat").get(0).getMeetings().iterator().next();
		DecisionMemo memo = meeting.getDecisionMemos().get(0);
		assertEquals("Sonderthema", memo.getTarget().getName());
		// A memo added by hand starts in manualOpen, keeps the entered 25 minutes as a long value,
		// and gives its issue the meeting start as deadline and the committee's context element as
		// holder.
		assertEquals("decisionMemo.state.manualOpen", memo.getState().getName());
		assertEquals(25L, memo.getDuration());
		assertEquals(meeting.getStart(), memo.getTarget().getDeadlineForLastMeeting());
		assertEquals("Werk Nord", ((GovernedIssue) memo.getTarget()).getHolder().getName());
	}
}
