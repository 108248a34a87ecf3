package com.cyrarix.committee.model.meeting;

import com.cyrarix.committee.model.committee.CommitteeFactory;
import com.cyrarix.committee.model.linking.LinkedObjectManager;
import com.cyrarix.committee.model.linking.ObjectLinking;

/**
 * Manager for the {@link CommitteeMeeting}s of a committee.
 */
public class CommitteeMeetingManager extends LinkedObjectManager<CommitteeMeeting> {

	/**
	 * The instance registered with {@link ObjectLinking}.
	 */
	public static CommitteeMeetingManager getInstance() {
		return (CommitteeMeetingManager) ObjectLinking.getInstance().getManager(CommitteeFactory.COMMITTEE_MEETING_NAME);
	}
}
