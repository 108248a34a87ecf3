package com.cyrarix.committee.model.decision;

import com.cyrarix.committee.layout.meeting.attendance.CommitteeAttendanceHelper.AttendanceAware;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.util.Utils;


/**
 * A decision memo that may be a group of memos, or belong to one, and has attendances of its own.
 */
public class GroupedDecisionMemo extends DecisionMemo implements AttendanceAware {

	/**
	 * Creates a {@link GroupedDecisionMemo} for the given {@link KnowledgeObject}.
	 */
	public GroupedDecisionMemo(KnowledgeObject ko) {
		super(ko);
	}

	/**
	 * Whether the memo is a group of memos.
	 */
	public boolean isGroup() {
		return Utils.getbooleanValue(getValue("isGroup"));
	}

	/**
	 * The group memo this memo belongs to, <code>null</code> if none.
	 */
	public DecisionMemo getGroup() {
		return (DecisionMemo) getValue("group");
	}
}
