package com.cyrarix.committee.model.meeting;

import com.cyrarix.committee.layout.decision.DecisionMemoAware;
import com.cyrarix.committee.layout.meeting.attendance.CommitteeAttendanceHelper.AttendanceAware;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.governedobject.GovernedIssueCore;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.meeting.model.Meeting;

import java.util.Collection;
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

	/**
	 * Whether the meeting is still being prepared.
	 */
	boolean isInit();

	/**
	 * Whether the meeting is finished.
	 */
	boolean isFinished();

	/**
	 * Finishes the meeting.
	 */
	void close();

	/**
	 * Opens the finished meeting again in the given state.
	 */
	void reOpen(FastListElement aState);

	/**
	 * The meeting as it was closed; the store keeps no past states, so the meeting itself.
	 */
	CommitteeMeeting getClosedOrCurrent();

	/**
	 * The issues that came out of the meeting.
	 */
	Collection<GovernedIssueCore> getCreatedLops();

	/**
	 * Who is responsible for the meeting.
	 */
	PersonContact getResponsible();

	/**
	 * Who stands in for the responsible.
	 */
	PersonContact getSecondResponsible();

	/**
	 * Where the meeting takes place.
	 */
	String getLocation();

	/**
	 * What the meeting is about.
	 */
	String getDescription();
}
