package com.cyrarix.committee.model.meeting;

import com.cyrarix.committee.layout.meeting.attendance.CommitteeAttendanceHelper.AttendanceAware;
import com.cyrarix.knowledge.wrap.Wrapper;

/**
 * A meeting of a committee.
 */
public interface CommitteeMeeting extends Wrapper, AttendanceAware {

}
