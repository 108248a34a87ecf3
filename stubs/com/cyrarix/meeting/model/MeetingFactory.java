/* Stand-in for the platform: creates meetings of an owner. */
package com.cyrarix.meeting.model;

import com.cyrarix.element.meta.kbbased.AbstractWrapperResolver;
import com.cyrarix.knowledge.wrap.Wrapper;

public class MeetingFactory extends AbstractWrapperResolver {

	private static final MeetingFactory INSTANCE = new MeetingFactory();

	public static MeetingFactory getInstance() {
		return INSTANCE;
	}

	/** A new meeting in the given table, owned by the given object. */
	public Wrapper createNewMeeting(String table, Wrapper owner) {
		Wrapper meeting = createNewWrapper(table);
		meeting.setValue("owner", owner);
		return meeting;
	}
}
