package com.cyrarix.committee.model.meeting;

import com.cyrarix.committee.layout.decision.DecisionMemoAware;
import com.cyrarix.committee.layout.meeting.attendance.CommitteeAttendanceHelper.AttendanceAware;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.meeting.model.Meeting;

import java.util.Date;

/**
 * A meeting of a committee, with its agenda of decision memos.
 */
public interface CommitteeMeeting extends Meeting, AttendanceAware, DecisionMemoAware {

	/**
	 * The committee of the meeting, the same as its owner.
	 */
	Committee getCommittee();

	/**
	 * Moves the meeting to the given start and end.
	 */
	void setStartEnd(Date aStart, Date anEnd);

	/**
	 * Puts the memo at the end of the meeting's agenda.
	 */
	void addDecisionMemo(DecisionMemo aMemo);

	/**
	 * The state of the meeting, an entry of the list <code>committee.meeting.state</code>.
	 */
	FastListElement getState();
}
