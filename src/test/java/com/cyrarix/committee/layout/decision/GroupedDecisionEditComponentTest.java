/*
 * Drives the grouped decision-memo screen on the agenda built by agenda(). It first gives the
 * second memo one attachment through a tagged version of its issue. It then makes that memo a
 * group and records a protocol receiver on it. Finally it puts the third memo into that group with
 * a participant, and the meeting lists the third row as item 2.a.
 */
package com.cyrarix.committee.layout.decision;

import static com.cyrarix.committee.layout.meeting.CommitteeMeetingComponentTest.agenda;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;

import org.junit.jupiter.api.Test;

class GroupedDecisionEditComponentTest {

	@Test
	void groupsAMemoUnderAnotherAndStoresItsAttendance() {
		CommitteeMeeting meeting = agenda("Gruppenrat");
		DecisionMemo memo = meeting.getDecisionMemos().get(1);
		// The tagged version is made first so that the attachment table has an entry to pick as 1.
		Shell.run("open governedIssue GovernedIssue#" + memo.getTarget().tHandle().getObjectName(), "press createTaggedVersion",
			"open decisionMemo DecisionMemo#" + memo.tHandle().getObjectName(), "press decisionSwitchEdit",
			"set attachmentTable/1/attachments 1", "press applyDecisionMemo");
		String group = Shell.run("open groupedDecisionMemo DecisionMemo#" + memo.tHandle().getObjectName(),
			"press decisionSwitchEdit", "set isGroup true", "show", "press groupedApplyDecisionMemo");
		// Once the memo is a group its own group field shows as fixed, and saving keeps its single
		// attachment.
		assertTrue(group.contains("group =  [fixed]") && group.contains("changed Thema B (DecisionMemo#"), group);
		assertEquals(1, memo.getAttachments().size());
		String attendance = Shell.run("press decisionSwitchEdit", "set fieldPerson/Müller/protocolReceiver true",
			"press groupedApplyDecisionMemo");
		assertTrue(attendance.contains("protocolRcvs=[Müller (Contact#"), attendance);

		String member = Shell.run("open groupedDecisionMemo DecisionMemo#" + meeting.getDecisionMemos().get(2).tHandle().getObjectName(),
			"press decisionSwitchEdit", "set group Thema B", "set fieldPerson/Müller/participant true", "show", "press groupedApplyDecisionMemo",
			"open committeeMeeting_content Meeting#" + meeting.tHandle().getObjectName());
		// The member memo cannot itself become a group, gets the participant, and is numbered as
		// sub-item 2.a under the group's number 2.
		assertTrue(member.contains("isGroup = - [fixed]") && member.contains("participants=[Müller (Contact#")
			&& member.contains("3: _topNr=2.a name=- Thema C"), member);
	}
}
