/*
 * Checks that the model name built for a decision memo and the value name built for an agenda
 * table row both resolve back to the same objects. It then defers the memo into a new meeting,
 * which gives its issue a second memo. After that, resolving the name without a meeting part, or
 * with a meeting that holds neither memo, must raise an ApplicationAssertion.
 */
package com.cyrarix.committee.layout.decision;

import static com.cyrarix.committee.layout.meeting.CommitteeMeetingComponentTest.agenda;
import static com.cyrarix.committee.layout.meeting.CommitteeMeetingComponentTest.meetings;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;
import com.cyrarix.committee.layout.meeting.agenda.CommitteeMeetingTOPHelper;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.layout.form.FormHandler;
import com.cyrarix.layout.form.model.TableField;
import com.cyrarix.layout.scripting.recorder.ref.ModelResolver;
import com.cyrarix.layout.scripting.runtime.ActionContext;
import com.cyrarix.layout.scripting.runtime.action.ApplicationAssertion;
import com.cyrarix.mig.html.layout.Layout;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

class DecisionMemoNamingTest {

	@Test
	void namesMemosAndAgendaRowsAndFindsThemBack() {
		CommitteeMeeting meeting = agenda("Namensrat");
		DecisionMemo memo = meeting.getDecisionMemos().get(1);
		// The cast holds only if buildModelName gives the meeting-specific name for a memo that
		// sits in a meeting.
		DecisionMemoNaming.MeetingMemoName name = (DecisionMemoNaming.MeetingMemoName) ModelResolver.buildModelName(memo);
		assertEquals(memo, new ActionContext().resolve(name));

		TableField table = CommitteeMeetingTOPHelper.getInstance().getMeetingField(((FormHandler) Layout.getComponent("committeeMeeting_content")).getFormContext());
		List<?> tops = table.getTableModel().getAllRows();
		// The value name of the third table row must locate that same row among all rows of the
		// agenda table.
		Map<String, Object> row = ModelResolver.buildValueName(tops.get(2));
		assertEquals(tops.get(2), ModelResolver.locateValue(tops, row));

		// Assigns the second agenda row, accepts the memo, then defers it with new meeting 1, so
		// its issue ends up with two memos.
		Shell.run("open committeeMeeting_content Meeting#" + meeting.tHandle().getObjectName(), "press switchToEdit", "set fieldTOPs/2/_state manualAssigned",
			"press applyMeeting", "open decisionMemo DecisionMemo#" + memo.tHandle().getObjectName(), "press decisionSwitchEdit",
			"set helpState helpStateAccepted", "press applyDecisionMemo", "press decisionSwitchEdit", "set decision deferred", "set newMeeting 1",
			"press applyDecisionMemo");
		assertEquals(2, memo.getTarget().getMemos().size());
		// Without the meeting part the name matches both memos of the issue, so resolve fails with
		// a multiple-memos message.
		name.setMeetingName(null);
		ApplicationAssertion ambiguous = assertThrows(ApplicationAssertion.class, () -> new ActionContext().resolve(name));
		assertTrue(ambiguous.getMessage().contains("multiple memos"));
		// Naming the fourth meeting of the series by start, which the test expects to hold neither
		// memo, must also fail to resolve.
		name.setMeetingName(ModelResolver.buildModelName(meetings("Namensrat").get(3)));
		assertThrows(ApplicationAssertion.class, () -> new ActionContext().resolve(name));
	}
}
