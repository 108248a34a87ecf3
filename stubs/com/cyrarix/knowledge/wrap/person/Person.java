/* Stand-in for the platform: a user account. */
package com.cyrarix.knowledge.wrap.person;

import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.tool.boundsec.wrap.Group;

public class Person extends AttributedWrapper {

	public Person(KnowledgeObject ko) {
		super(ko);
	}

	/** The group standing for the person when rights are checked. */
	public Group getRepresentativeGroup() {
		return new Group();
	}
}
