/* Stand-in for the platform: a meeting. */
package com.cyrarix.meeting.model;

import com.cyrarix.knowledge.wrap.Wrapper;

import java.util.Date;

public interface Meeting extends Wrapper {

	Date getStart();

	Date getEnd();

	/** The object the meeting is held for. */
	Wrapper getOwner();
}
