package com.cyrarix.committee.model.meeting;

import com.cyrarix.committee.layout.decision.DecisionMemoAware;
import com.cyrarix.committee.layout.meeting.attendance.CommitteeAttendanceHelper.AttendanceAware;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.meeting.model.Meeting;

import java.util.Date;

/**
 * A meeting of a committee, with its agenda of decision memos.
 */
public interface CommitteeMeeting extends Meeting, AttendanceAware, DecisionMemoAware {

	/**
	 * The committee owning the meeting.
	 */
	Wrapper getOwner();

	/**
	 * The committee of the meeting, the same as its owner.
	 */
	Committee getCommittee();

	/**
	 * When the meeting starts.
	 */
	Date getStart();

	/**
	 * When the meeting ends.
	 */
	Date getEnd();

	/**
	 * Moves the meeting to the given start and end.
	 */
	void setStartEnd(Date aStart, Date anEnd);

	/**
	 * The state of the meeting, an entry of the list <code>committee.meeting.state</code>.
	 */
	FastListElement getState();
}
