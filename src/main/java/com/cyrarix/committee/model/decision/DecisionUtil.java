package com.cyrarix.committee.model.decision;

import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Meetings of committees for decision memos.
 */
public class DecisionUtil {

	/**
	 * Orders meetings by their start.
	 */
	private static final Comparator<CommitteeMeeting> BY_START = new Comparator<CommitteeMeeting>() {
		@Override
		public int compare(CommitteeMeeting aMeeting, CommitteeMeeting anOther) {
			return aMeeting.getStart().compareTo(anOther.getStart());
		}
	};

	/**
	 * The meetings of the committee not finished yet, by their start; the target doesn't narrow
	 * them.
	 */
	public static List<CommitteeMeeting> getAllMeetings(DecisionTarget aTarget, Committee aCommittee) {
		List<CommitteeMeeting> result = new ArrayList<>();
		for (CommitteeMeeting meeting : aCommittee.getMeetings()) {
			if (!meeting.isFinished()) {
				result.add(meeting);
			}
		}
		Collections.sort(result, BY_START);
		return result;
	}

	/**
	 * The {@link #getAllMeetings(DecisionTarget, Committee) meetings of the committee} that hold
	 * no memo of the target yet.
	 */
	public static List<CommitteeMeeting> getUnmemorizedMeetings(DecisionTarget aTarget, Committee aCommittee) {
		List<CommitteeMeeting> result = getAllMeetings(aTarget, aCommittee);
		for (DecisionMemo memo : aTarget.getMemos()) {
			result.remove(memo.getMeeting());
		}
		return result;
	}

	/**
	 * The meetings of the committee that are still to come: not finished and not ended yet, by
	 * their start.
	 */
	public static List<CommitteeMeeting> getPendingMeetings(Committee aCommittee) {
		Date now = new Date();
		List<CommitteeMeeting> result = new ArrayList<>();
		for (CommitteeMeeting meeting : getAllMeetings(null, aCommittee)) {
			if (meeting.getEnd() == null || !meeting.getEnd().before(now)) {
				result.add(meeting);
			}
		}
		return result;
	}
}
