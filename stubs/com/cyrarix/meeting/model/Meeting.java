/* Stand-in for the platform: a meeting, stored with its attribute values. */
package com.cyrarix.meeting.model;

import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;

public class Meeting extends AttributedWrapper {

	public Meeting(KnowledgeObject ko) {
		super(ko);
	}
}
