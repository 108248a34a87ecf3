/*
 * Names a CommitteeMeetingTOP for script recording by its meeting and its memo. A recorded name is
 * matched against a TOP using the base class's default comparison.
 */
package com.cyrarix.committee.layout.meeting.agenda;

import com.cyrarix.layout.scripting.recorder.ref.ValueNamingScheme;

import java.util.HashMap;
import java.util.Map;

public class CommitteeMeetingTOPNaming extends ValueNamingScheme<CommitteeMeetingTOP> {

	private static final String KEY_MEMO = "Memo";

	private static final String KEY_MEETING = "Meeting";

	@Override
	public Class<CommitteeMeetingTOP> getModelClass() {
		return CommitteeMeetingTOP.class;
	}

	@Override
	public Map<String, Object> getName(CommitteeMeetingTOP model) {
		// The map holds exactly two entries, "Meeting" and "Memo".
		Map<String, Object> name = new HashMap<>();
		name.put(KEY_MEETING, model.getMeeting());
		name.put(KEY_MEMO, model.getMemo());
		return name;
	}

	@Override
	public boolean matches(Map<String, Object> name, CommitteeMeetingTOP model) {
		return matchesDefault(name, model);
	}

}
