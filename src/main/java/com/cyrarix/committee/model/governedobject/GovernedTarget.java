package com.cyrarix.committee.model.governedobject;

import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.knowledge.wrap.Wrapper;

/**
 * An object that may have come out of a committee meeting.
 */
public interface GovernedTarget extends Wrapper {

	/**
	 * The meeting the object was created in, <code>null</code> if none.
	 */
	CommitteeMeeting getSourceMeeting();
}
